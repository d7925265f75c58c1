package com.briretec.im.chatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A live room's chat, as the live pages open it (LiveChatManager): a message sent into the room goes
 * to the gateway and comes back sent, with the id the gateway gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMsgServiceTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // the app-wide sender keeps order: a media message an earlier test left uploading would hold this one back
        com.briretec.im.dc.DCIMMsgSender.getInstance().release();
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void sentMessageGetsTheGatewayId() throws Exception {
        AHIMUserId user = new AHIMUserId("ALIDOC_LIVE", "20002", "patient");
        ChatRoomMsgService room = new ChatRoomMsgService(user, "live-1", "ALIDOC_LIVE", new HashMap());
        AHIMMessage[] sent = new AHIMMessage[1];
        room.sendMessage(new AHIMMsgSendMessage(new AHIMCid("ALIDOC_LIVE", "live-1"), 1, "{\"text\":\"hello room\"}",
                "LIVE", null, null), new UploadCallback() {
            @Override
            public void OnSuccess(AHIMMessage content) {
                sent[0] = content;
            }

            @Override
            public void OnProgress(double progress) {
            }

            @Override
            public void OnFailure(AHIMError error) {
            }
        }, null);
        // the app-wide sender sends one message at a time on its own thread, so a request an earlier test
        // left open goes first, up to the gateway client's 30 s read timeout
        long end = System.currentTimeMillis() + 40000;
        while ((sent[0] == null || sent[0].status != 0) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("live-msg-1", sent[0].mid);
        assertEquals(0, sent[0].status);
        room.release();
    }
}
