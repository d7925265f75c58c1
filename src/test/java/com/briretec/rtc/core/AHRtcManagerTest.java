package com.briretec.rtc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngineImpl;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * A room made by AHRtcManager registers and joins through the gateway, then joins the engine's
 * channel; another participant joining and leaving that channel moves the room to the meeting
 * state and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHRtcManagerTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private int joined;
    private RtcErrorInfo failure;

    @Before
    public void setUp() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.start();
        // A joined room measures frame rate with frame callbacks; frames must not move the clock on.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        gateway.stop();
        ShadowChoreographer.setPaused(false);
    }

    private final RtcStateListener<RtcErrorInfo> joinListener = new RtcStateListener<RtcErrorInfo>() {
        @Override
        public void initialize() {
            joined++;
        }

        @Override
        public void setConfig(RtcErrorInfo info) {
            failure = info;
        }
    };

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void roomJoinsChannelAndFollowsRemoteUser() throws Exception {
        AliRtcRoomEngine room = AHRtcManager.getInstance().createRoom("ALIDOC_QUICK_CONSULTATION", null);
        room.register(null);
        idleUntil(() -> room.getRoomInfo2().aliRtcAuthInfo != null);
        assertEquals("room-7", room.getRoomInfo().roomId);

        room.joinRoom(joinListener);
        idleUntil(() -> joined > 0 || failure != null);
        assertEquals(1, joined);
        assertEquals(AHRtcEngineState.STATE_JOINED, room.getEngineState());

        // a second participant in the same channel
        AliRtcEngineImpl patient = new AliRtcEngineImpl(RuntimeEnvironment.getApplication(), "");
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.setChannelId("room-7");
        auth.setUserId("patient-1");
        assertEquals(0, patient.joinChannel(auth, "patient"));
        idleUntil(() -> room.getEngineState() == AHRtcEngineState.STATE_MEETING);
        assertEquals(AHRtcEngineState.STATE_MEETING, room.getEngineState());
        assertTrue(room.getUserIds().contains("patient-1"));

        patient.leaveChannel();
        idleUntil(() -> room.getEngineState() == AHRtcEngineState.STATE_JOINED);
        assertEquals(AHRtcEngineState.STATE_JOINED, room.getEngineState());
    }

    /** A refusal of the room's invitation (IM notice) ends the ringing: the room goes back to joined. */
    @Test
    public void aRefusalNoticeEndsTheRinging() throws Exception {
        AliRtcRoomEngine room = AHRtcManager.getInstance().createRoom("ALIDOC_QUICK_CONSULTATION", null);
        room.register(null);
        idleUntil(() -> room.getRoomInfo2().aliRtcAuthInfo != null);
        room.joinRoom(joinListener);
        idleUntil(() -> room.getEngineState() == AHRtcEngineState.STATE_JOINED);
        com.briretec.rtccore.bean.AHRtcUser patient = new com.briretec.rtccore.bean.AHRtcUser();
        patient.userId = "cGF0aWVudC0x";
        room.inviteUsers(java.util.Collections.singletonList(patient), null);
        idleUntil(() -> room.getEngineState() == AHRtcEngineState.STATE_CALLING);
        assertEquals(AHRtcEngineState.STATE_CALLING, room.getEngineState());

        com.briretec.client.model.AHPushMessage push = new com.briretec.client.model.AHPushMessage();
        push.bizDomain = "AHLIVE";
        push.body = "{\"noticeId\":\"refuse-1\",\"domain\":\"ALIDOC_LIVE\",\"bizDomain\":\"AHLIVE\","
                + "\"bizType\":\"ALIDOC_QUICK_CONSULTATION\",\"content\":\"{\\\"action\\\":\\\"refuse\\\",\\\"roomId\\\":\\\"room-7\\\"}\"}";
        com.briretec.im.push.NoticeDispatcher.dispatch(push);
        idleUntil(() -> room.getEngineState() == AHRtcEngineState.STATE_JOINED);
        assertEquals(AHRtcEngineState.STATE_JOINED, room.getEngineState());
        room.exitRoom();
    }

    /** A room the gateway does not register reports the failure to its caller and gets no sign-in for the channel. */
    @Test
    public void aRegisterTheGatewayDoesNotAnswerReportsTheFailure() throws Exception {
        gateway.stop();
        AliRtcRoomEngine room = AHRtcManager.getInstance().createRoom("ALIDOC_QUICK_CONSULTATION", null);
        room.register(joinListener);
        idleUntil(() -> failure != null);
        assertEquals("网络不可用", failure.getMessage());
        assertEquals(0, joined);
        assertEquals(null, room.getRoomInfo2().aliRtcAuthInfo);
    }
}
