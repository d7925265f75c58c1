package com.briretec.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineImpl;
import com.alivc.rtc.AliRtcEngineNotify;
import com.briretec.ahpermission.AhPermissionActivity;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.floating.FloatingWindowManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A doctor's call action opens the doctor call screen; its state machine creates and joins the
 * room, rings the patient (a second call action meanwhile is refused), and goes in call when the patient joins the channel; its mute and
 * hand-free buttons set the call's audio.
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
        // a new call state machine, as at the app's start: it counts as idle before its first message runs
        java.lang.reflect.Field machine = VoiceCallStateMachine.class.getDeclaredField("instance");
        machine.setAccessible(true);
        machine.set(null, null);
        // the floating window manager keeps the window service of the application it met first
        ReflectionHelpers.setField(FloatingWindowManager.getInstance(), "windowManager", app.getSystemService(Context.WINDOW_SERVICE));
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        gateway.start();
        // The call screen animates while ringing; frames must not move the clock on to the 60 s ring timeout.
        ShadowChoreographer.setPaused(true);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        gateway.stop();
        ShadowChoreographer.setPaused(false);
    }

    private static String stateName() {
        return ((com.briretec.rtc.base.state.State) VoiceCallStateMachine.getInstance().getCurrentState()).getName();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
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
                open(BrireTecRtcVoiceDoctorActivity.class, started);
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
        // the chat's call actions see the running call: a second call is refused, no second call screen opens
        assertTrue(BrireTecRtcSDK.isInCall());
        BrireTecRtcSDK.handleRtcAction(app, doctorCall());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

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
        // only the time left shows; the ringing's "creating the call" text is gone
        assertFalse(screen.findViewById(R.id.create_call_des).isShown());
        patient.leaveChannel();
        idleUntil(() -> "IdleState".equals(stateName()));
        assertEquals("IdleState", stateName());
        assertFalse(BrireTecRtcSDK.isInCall());
    }

    /**
     * In call, the mute button mutes the doctor's microphone (the patient in the room hears no more
     * audio from the doctor) and the hand-free button turns the speaker on.
     */
    @Test
    public void muteAndHandFreeButtonsSetTheCallsAudio() throws Exception {
        new CallStartTask(doctorCall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen = openRinging();
        AliRtcEngineImpl patient = new AliRtcEngineImpl(app, "");
        AliRtcEngine.AliRtcAudioTrack[] heard = new AliRtcEngine.AliRtcAudioTrack[1];
        patient.setRtcEngineNotify(new AliRtcEngineNotify() {
            @Override
            public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audio, AliRtcEngine.AliRtcVideoTrack video) {
                heard[0] = audio;
            }
        });
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.setChannelId("room-7");
        auth.setUserId("patient-1");
        patient.joinChannel(auth, "patient");
        try {
            idleUntil(RtcLauncher::isInIncomingCall);
            assertFalse(AliRtcEngine.getInstance(app).isSpeakerOn());

            ImageView mute = screen.findViewById(R.id.mute_call);
            ImageView handFree = screen.findViewById(R.id.hand_free);
            int unmuted = colourOf(mute);
            int speakerOff = colourOf(handFree);
            mute.performClick();
            handFree.performClick();
            idleUntil(() -> heard[0] == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo);
            assertEquals(AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, heard[0]);
            assertTrue(AliRtcEngine.getInstance(app).isSpeakerOn());
            // each button shows its new state in a colour of its own
            assertNotEquals(unmuted, colourOf(mute));
            assertNotEquals(speakerOff, colourOf(handFree));

            // the phone turned on its side: the call screen stays as it is, with its buttons, and
            // the speaker stays on (a screen made anew would start the call's first steps again)
            ActivityController<?> controller = screens.get(screens.size() - 1);
            Configuration turned = new Configuration(screen.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            turned.screenWidthDp = screen.getResources().getConfiguration().screenHeightDp;
            turned.screenHeightDp = screen.getResources().getConfiguration().screenWidthDp;
            controller.configurationChange(turned);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertSame(screen, controller.get());
            assertTrue(screen.findViewById(R.id.hang_up).isShown());
            assertTrue(AliRtcEngine.getInstance(app).isSpeakerOn());
        } finally {
            patient.leaveChannel();
        }
        idleUntil(() -> "IdleState".equals(stateName()));
    }

    private static int colourOf(ImageView button) {
        return ((GradientDrawable) button.getDrawable()).getColor().getDefaultColor();
    }

    /**
     * While the patient is rung, the doctor's screen shows its own buttons (hang up, shrink to a
     * floating window) with a size to tap, and not the patient's answer and reject pair.
     */
    @Test
    public void ringingScreenShowsTheDoctorsButtons() throws Exception {
        new CallStartTask(doctorCall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen = openRinging();
        // the "creating the call" animation shown while the room is made has a size of its own
        View creating = screen.findViewById(R.id.create_call_img);
        creating.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(creating.getMeasuredHeight() > 0);
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);

        assertFalse(screen.findViewById(R.id.answer_call).isShown());
        assertFalse(screen.findViewById(R.id.reject_call).isShown());
        assertTrue(screen.findViewById(R.id.hang_up).isShown() && screen.findViewById(R.id.hang_up).getHeight() > 0);
        assertTrue(screen.findViewById(R.id.zoom_out_btn).getWidth() > 0 && screen.findViewById(R.id.zoom_out_btn).getHeight() > 0);
        screen.findViewById(R.id.hang_up).performClick();
        idleUntil(() -> "IdleState".equals(stateName()));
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
        // while it rings the window shows the call stage, not the time left
        assertEquals("等待接通", ((TextView) floating.findViewById(R.id.desc_view)).getText().toString());
        assertFalse(floating.findViewById(R.id.left_time_view).isShown());

        // a tap: the window takes its own touches (it can be dragged)
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idleUntil(() -> floatingWindow() == null);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(BrireTecRtcVoiceDoctorActivity.class.getName(), back.getComponent().getClassName());
        BrireTecRtcVoiceDoctorActivity again = open(BrireTecRtcVoiceDoctorActivity.class, back);
        again.findViewById(R.id.hang_up).performClick();
        idleUntil(() -> "IdleState".equals(stateName()));
        assertEquals("IdleState", stateName());
    }

    /**
     * Without the overlay permission, back asks for it in a dialog over the call screen; on the next
     * call the dialog is asked over that call's own screen, not the closed one of the call before.
     */
    @Test
    public void theNextCallAsksForTheOverlayPermissionOverItsOwnScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        for (int call = 0; call < 2; call++) {
            new CallStartTask(doctorCall(), app).run();
            BrireTecRtcVoiceDoctorActivity screen = openRinging();
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Context owner = ShadowDialog.getLatestDialog().getContext();
            while (!(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            assertSame("call " + call, screen, owner);
            ShadowDialog.getLatestDialog().dismiss();
            screen.findViewById(R.id.hang_up).performClick();
            idleUntil(() -> "IdleState".equals(stateName()));
            screens.remove(screens.size() - 1).pause().stop().destroy();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A patient who does not answer within a minute: the screen says so, and closes two seconds later. */
    @Test
    public void anUnansweredCallTimesOutAndTheScreenCloses() throws Exception {
        new CallStartTask(doctorCall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen = openRinging();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("未接通", text(screen, R.id.call_end_text));
        assertEquals("您的患者尚未接听", text(screen, R.id.call_desc1));
        idleUntil(() -> "IdleState".equals(stateName()));
        assertTrue(screen.isFinishing());
    }

    /** A room the gateway refuses to make (no gateway answers) ends the call as failed and closes the screen. */
    @Test
    public void aRoomTheGatewayRefusesEndsTheCallAsFailed() throws Exception {
        gateway.stop();
        new CallStartTask(doctorCall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen =
                open(BrireTecRtcVoiceDoctorActivity.class, shadowOf(app).getNextStartedActivity());

        idleUntil(() -> "通话失败".equals(text(screen, R.id.call_end_text)));
        assertEquals("通话失败", text(screen, R.id.call_end_text));
        assertEquals("通话创建失败", text(screen, R.id.call_desc1));
        idleUntil(() -> "IdleState".equals(stateName()));
        assertTrue(screen.isFinishing());
    }

    /** A call whose 15 minutes run out ends: the screen tells that the consultation is over and closes. */
    @Test
    public void theCallEndsWhenItsTimeRunsOut() throws Exception {
        new CallStartTask(doctorCall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen = openRinging();
        AliRtcEngineImpl patient = new AliRtcEngineImpl(app, "");
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.setChannelId("room-7");
        auth.setUserId("patient-1");
        patient.joinChannel(auth, "patient");
        try {
            idleUntil(RtcLauncher::isInIncomingCall);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
            assertEquals("", text(screen, R.id.call_end_text));
            for (int i = 0; i < 120 && !"通话结束".equals(text(screen, R.id.call_end_text)); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals("通话结束", text(screen, R.id.call_end_text));
            assertEquals("问诊服务已结束", text(screen, R.id.left_time_desc));
            idleUntil(() -> "IdleState".equals(stateName()));
            assertTrue(screen.isFinishing());
        } finally {
            patient.leaveChannel();
        }
    }

    /** Without the microphone permission the call screen says so and closes; no call starts. */
    @Test
    public void aRefusedMicrophoneClosesTheCallScreen() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        new CallStartTask(doctorCall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen = open(BrireTecRtcVoiceDoctorActivity.class, shadowOf(app).getNextStartedActivity());
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(AhPermissionActivity.class.getName(), ask.getComponent().getClassName());

        open(AhPermissionActivity.class, ask).onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("IdleState", stateName());
    }

    /** A doctor's call back, as the chat's call action sends it: doctor_recall_extra with the visit and the patient. */
    private static RtcActionInfo recall() {
        RtcActionInfo call = doctorCall();
        call.rawExtroInfo = "{\"doctor_recall_extra\":true,\"visitId\":\"visit-1\",\"doctorId\":\"doctor-1\","
                + "\"uiend\":\"patient-1\",\"patientInfo\":\"{\\\"name\\\":\\\"Wang Fang\\\",\\\"age\\\":30}\"}";
        return call;
    }

    /** A call back first asks the gateway whether the patient may be called again; allowed, the patient shown on the screen is rung. */
    @Test
    public void aCallBackAsksTheGatewayFirstAndRingsThePatient() throws Exception {
        new CallStartTask(recall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen = openRinging();
        assertEquals("Wang Fang", text(screen, R.id.patient_name));
        String asked = gateway.bodies.get("/mtop.briretec.alidoc.serviceful.quickvoice.getRedialStatus/1.0");
        assertTrue(asked, asked.contains("visit-1") && asked.contains("outerId"));

        screen.findViewById(R.id.hang_up).performClick();
        idleUntil(() -> "IdleState".equals(stateName()));
    }

    /** A call back the gateway does not answer ends as failed before any room is made. */
    @Test
    public void aCallBackTheGatewayDoesNotAnswerFails() throws Exception {
        gateway.stop();
        new CallStartTask(recall(), app).run();
        BrireTecRtcVoiceDoctorActivity screen =
                open(BrireTecRtcVoiceDoctorActivity.class, shadowOf(app).getNextStartedActivity());

        idleUntil(() -> "通话失败".equals(text(screen, R.id.call_end_text)));
        assertEquals("问诊服务已经结束", text(screen, R.id.call_desc1));
        idleUntil(() -> "IdleState".equals(stateName()));
        assertTrue(screen.isFinishing());
    }
}
