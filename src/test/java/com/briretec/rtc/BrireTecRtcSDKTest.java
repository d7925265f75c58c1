package com.briretec.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngineImpl;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.floatingview.BrireTecRtcFloatingView;
import com.briretec.client.res.R;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A doctor's call action opens the doctor call screen; its state machine creates and joins the
 * room, rings the patient, and goes in call when the patient joins the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrireTecRtcSDKTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the stack may still watch the Application of an earlier test in this JVM
        java.lang.reflect.Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        gateway.start();
        // The call screen animates while ringing; frames must not move the clock on to the 60 s ring timeout.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        gateway.stop();
        ShadowChoreographer.setPaused(false);
    }

    private static String stateName() {
        return ((com.briretec.rtc.base.state.State) VoiceCallStateMachine.getInstance().getCurrentState()).getName();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static RtcActionInfo doctorCall() {
        return RtcActionInfo.parseFromJsonString("{\"action\":\"call\",\"role\":\"doctor\","
                + "\"userId\":\"doctor-1\",\"userName\":\"Dr Li\",\"rawExtroInfo\":\"{\\\"doctorId\\\":\\\"doctor-1\\\"}\","
                + "\"extentions\":{\"uiend\":\"patient-1\",\"sessionId\":\"s-1\"}}");
    }

    /** Opens the started doctor call screen and waits until the patient is rung. */
    private BrireTecRtcVoiceDoctorActivity openRinging() throws InterruptedException {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BrireTecRtcVoiceDoctorActivity.class.getName(), started.getComponent().getClassName());
        BrireTecRtcVoiceDoctorActivity screen =
                Robolectric.buildActivity(BrireTecRtcVoiceDoctorActivity.class, started).setup().get();
        idleUntil(() -> "RingingOthersState".equals(stateName()));
        assertEquals("RingingOthersState", stateName());
        assertTrue(RtcLauncher.isInCall());
        return screen;
    }

    @Test
    public void doctorCallRingsPatientAndConnects() throws Exception {
        // the call state machine enters its idle state on the main looper
        BrireTecRtcSDK.isInCall();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BrireTecRtcSDK.isInCall());

        BrireTecRtcSDK.handleRtcAction(app, doctorCall());
        BrireTecRtcVoiceDoctorActivity screen = openRinging();

        // the patient joins the room's channel (the call timer counts the time left down), then leaves it: the call ends
        AliRtcEngineImpl patient = new AliRtcEngineImpl(app, "");
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.setChannelId("room-7");
        auth.setUserId("patient-1");
        assertEquals(0, patient.joinChannel(auth, "patient"));
        idleUntil(RtcLauncher::isInIncomingCall);
        assertTrue(RtcLauncher.isInIncomingCall());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String left = ((TextView) screen.findViewById(R.id.left_time)).getText().toString();
        assertTrue(left, left.matches("14:5\\d"));
        patient.leaveChannel();
        idleUntil(() -> "IdleState".equals(stateName()));
        assertEquals("IdleState", stateName());
    }

    /**
     * The consult actions' path: without the engine's native library the ring action only asks to
     * wait; once permissions are granted (CallStartTask) the doctor call opens, and hanging up
     * while ringing ends it.
     */
    @Test
    public void launcherCallEndsOnHangUp() throws Exception {
        RtcLauncher.handleRingAction(app, doctorCall());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("语音接听准备中，请稍候", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        new CallStartTask(doctorCall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen = openRinging();

        screen.findViewById(R.id.hang_up).performClick();
        idleUntil(() -> "IdleState".equals(stateName()));
        assertEquals("IdleState", stateName());
        assertTrue(screen.isFinishing());
    }

    private View floatingWindow() {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.stream().filter(v -> v instanceof BrireTecRtcFloatingView).findFirst().orElse(null);
    }

    /**
     * Back on the call screen moves the call into a floating window over other apps (the overlay
     * permission held); a tap on the window brings the call screen back.
     */
    @Test
    public void backMovesTheCallIntoAFloatingWindow() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        ShadowSettings.setCanDrawOverlays(true);
        BrireTecRtcSDK.isInCall();
        shadowOf(Looper.getMainLooper()).idle();
        BrireTecRtcSDK.handleRtcAction(app, doctorCall());
        BrireTecRtcVoiceDoctorActivity screen = openRinging();

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> floatingWindow() != null && screen.isFinishing());
        View floating = floatingWindow();
        assertTrue("floating window", floating != null);
        assertTrue("call screen closed", screen.isFinishing());

        // a tap: the window takes its own touches (it can be dragged)
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idleUntil(() -> floatingWindow() == null);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(BrireTecRtcVoiceDoctorActivity.class.getName(), back.getComponent().getClassName());
        BrireTecRtcVoiceDoctorActivity again = Robolectric.buildActivity(BrireTecRtcVoiceDoctorActivity.class, back).setup().get();
        again.findViewById(R.id.hang_up).performClick();
        idleUntil(() -> "IdleState".equals(stateName()));
        assertEquals("IdleState", stateName());
    }
}
