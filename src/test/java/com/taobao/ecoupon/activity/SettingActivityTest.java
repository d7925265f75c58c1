package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.manager.R;
import com.briretec.client.IntentRouter;
import com.briretec.client.app.AppContext;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * /settings/native opens the settings page, which shows the voice-prompt entry when the doctor's
 * prompt settings say so; logging out there (after the confirm dialog) ends the session and the
 * portal goes to the login page. The privacy row opens the privacy centre's web page, account safety
 * its Flutter page, the voice-prompt row the prompt's Flutter settings. Ten taps on the page show the
 * hidden log-upload row. The debug row opens the debug tools, the prompt row its web page. On a
 * 32-bit device the version row tells that the installed version is the newest. The privacy row
 * leaves room for the rows below it; the logout and account safety rows take a tap at their centre. When the prompt settings hide the voice-prompt entry, its title
 * goes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ActivityController<PortalActivity> portal;

    @Before
    public void setUp() throws Exception {
        // what the Application does at start
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() {
        if (portal != null) {
            portal.pause().stop().destroy();
        }
        gateway.stop();
    }

    @Test
    public void routeOpensSettingsWithTheVoicePromptEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        ARouter.getInstance().build("/settings/native").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        View entry = activity.findViewById(R.id.voice_prompt_layout);
        for (long end = System.currentTimeMillis() + 20_000; entry.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals("Voice prompt", ((TextView) activity.findViewById(R.id.voice_prompt_title)).getText().toString());
    }

    @Test
    public void logoutAfterConfirmTakesThePortalToTheLoginPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        portal = Robolectric.buildActivity(PortalActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        // a tap at the row's centre reaches it
        tap(settings.findViewById(R.id.third_layout));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LoginSelectActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Login.checkSessionValid());
    }

    @Test
    public void privacyAndAccountSafetyRowsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        RouterInitializer.registerRouters();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        settings.findViewById(R.id.privacy_layout).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.toUri(0).contains("m-privacy-center"));

        tap(settings.findViewById(R.id.account_safe_layout));
        assertEquals("/flutter/brireTecAccountSafe", shadowOf(app).getNextStartedActivity().getStringExtra("ahRouterPath"));
    }

    @Test
    public void voicePromptTitleHidesWithItsEntry() {
        gateway.answers.put("/mtop.briretec.wit120.management.dr.vp.enter.info/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"showSettingEntry\":false,\"entryTitle\":\"Voice prompt\"}}");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertFalse(controller.get().findViewById(R.id.voice_prompt_title).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void voicePromptRowOpensItsFlutterSettings() {
        Application app = RuntimeEnvironment.getApplication();
        RouterInitializer.registerRouters();
        // the navigation service the application registers at start
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        controller.get().findViewById(R.id.voice_prompt_layout).performClick();
        assertEquals("/flutter/voicePromptSetting", shadowOf(app).getNextStartedActivity().getStringExtra("ahRouterPath"));
        controller.pause().stop().destroy();
    }

    @Test
    public void tenTapsShowTheLogUploadRow() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        View log = settings.findViewById(R.id.log_layout);
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.root_layout).performClick();
        }
        assertEquals(View.GONE, log.getVisibility());
        settings.findViewById(R.id.root_layout).performClick();
        assertEquals(View.VISIBLE, log.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void versionRowOnA32BitDeviceTellsItIsTheNewest() {
        String[] abis = android.os.Build.SUPPORTED_64_BIT_ABIS;
        ReflectionHelpers.setStaticField(android.os.Build.class, "SUPPORTED_64_BIT_ABIS", new String[0]);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        try {
            controller.get().findViewById(R.id.version_code_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("您使用的版本已是最新的了哦!", ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.class, "SUPPORTED_64_BIT_ABIS", abis);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void debugEntryAndPromptRowsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        controller.get().findViewById(R.id.rl_debug).performClick();
        assertEquals("com.briretec.debug_tools.activity.TestMainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        controller.get().findViewById(R.id.prompt_layout).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertTrue(page.toUri(0), page.toUri(0).contains("common-webbased"));
        controller.pause().stop().destroy();
    }

    @Test
    public void privacyRowLeavesRoomForTheVersion() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.version_code_tv).getHeight() > 0);
        controller.pause().stop().destroy();
    }

    /** A finger's tap at the view's centre, dispatched from its window's root. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
