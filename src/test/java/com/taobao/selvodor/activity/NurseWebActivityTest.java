package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.ecoupon.PendingRoute;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.fragment.NurseBrowserFragment;
import com.taobao.selvodor.fragment.NurseEnterFragment;
import com.taobao.selvodor.nurse.NurseAudioRecordManager;
import com.taobao.selvodor.session.DoctorPrefs;
import android.taobao.windvane.extra.uc.WVUCWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Nurse home (/nr/webHome): without a mode it opens the enter page; a nurse's home page in work
 * mode closes it and opens the home again in WORK_MODE on the page's web address. The logout
 * broadcast sends the nurse to the login page and ends a running service recording. A disabled
 * login offers "联系客服": it logs out and the nurse dial receiver opens the dialer. A home page that
 * fails to load shows the error with the web view's description; retry reloads the page and hides it.
 * The sign-in broadcast opens the link kept while signed out, once; the account-unregistered
 * broadcast ends the session (the doctor's info is cleared) and sends the nurse to the login page.
 * Back from the background, the work-mode home asks for its home page once. A home page for another
 * role asks the user to sign in again (title, message, then the sign-out button), and signs out. A task
 * link shows its count-down over the page once loaded. A tap on a service notification returns to the
 * running home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NurseWebActivityTest {

    /**
     * The home's first location request has a blanked (empty) permission list, which the permission
     * helper refuses (README "Known limits"); the page's other jobs are tested behind it, as after
     * that first request.
     */
    @org.junit.Before
    public void pastTheBlankedLocationRequest() {
        com.taobao.alijk.nurse.NursePermissionManager.getInstance().permissionDialogShown = true;
    }

    @Test
    public void enterPageHandsOverToWorkMode() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        NurseWebActivity activity = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class)).setup().get();
        NurseEnterFragment enter = (NurseEnterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        HomePageResultData reply = new HomePageResultData();
        reply.result = new HomePageOutData();
        reply.result.role = "nurse";
        reply.result.workbenchMode = "WORK_MODE";
        reply.result.nurseAtHomeUrl = "https://nurse.example/home";
        enter.onSuccess(null, null, 1, reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NurseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WORK_MODE", next.getStringExtra("workbench_mode"));
        assertEquals("https://nurse.example/home", next.getStringExtra("url"));
    }

    @Test
    public void otherRoleIsAskedToSignInAgain() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        NurseWebActivity activity = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class)).setup().get();
        NurseEnterFragment enter = (NurseEnterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        HomePageResultData reply = new HomePageResultData();
        reply.result = new HomePageOutData();
        reply.result.role = "doctor";
        enter.onSuccess(null, null, 1, reply);
        shadowOf(Looper.getMainLooper()).idle();

        // the identity-changed dialog: its title, then the message, then the sign-out button
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        TextView title = dialog.findViewById(R.id.prompt_title);
        TextView message = dialog.findViewById(R.id.content_text);
        TextView button = dialog.findViewById(R.id.comfirm_button);
        assertEquals("您的身份已变更", title.getText().toString());
        int[] t = new int[2], m = new int[2], b = new int[2];
        title.getLocationInWindow(t);
        message.getLocationInWindow(m);
        button.getLocationInWindow(b);
        assertTrue(t[1] < m[1] && m[1] < b[1]);
        shadowOf(activity).clearNextStartedActivities();

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("com.taobao.ecoupon.activity.LoginSelectActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutOpensLoginAndEndsTheRecording() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        NurseWebActivity activity = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class)).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(NurseAudioRecordManager.getInstance().recordAudioByOrderId("o7", "test"));

        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.taobao.selvodor.logout"));

        assertEquals("com.taobao.ecoupon.activity.LoginSelectActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(NurseAudioRecordManager.getInstance().isRecording());
    }

    @Test
    public void disabledLoginDialsCustomerService() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        NurseWebActivity activity = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class).putExtra("workbench_mode", "WORK_MODE")
                        .putExtra("url", "https://nurse.example/home")).setup().get();
        NurseBrowserFragment home = (NurseBrowserFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        HomePageResultData reply = new HomePageResultData();
        reply.result = new HomePageOutData();
        reply.result.disableLogin = 1;
        home.onSuccess(null, null, 1, reply);
        shadowOf(activity).clearNextStartedActivities();

        ShadowDialog.getLatestDialog().findViewById(R.id.base_simple_dialog_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        boolean dialed = false;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            dialed |= Intent.ACTION_DIAL.equals(next.getAction()) && "tel".equals(next.getData().getScheme());
        }
        assertTrue(dialed);
    }

    @Test
    public void failedHomePageShowsTheErrorAndRetryReloads() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        ActivityController<NurseWebActivity> page = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class).putExtra("workbench_mode", "WORK_MODE")
                        .putExtra("url", "https://nurse.example/home")).setup();
        NurseWebActivity activity = page.get();
        NurseBrowserFragment home = (NurseBrowserFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        WVUCWebView web = home.ensureWebView();
        View error = activity.findViewById(R.id.page_error_layout);

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://nurse.example/home");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) error.findViewById(R.id.selvodor_error_subtitle)).getText().toString());

        error.findViewById(R.id.selvodor_error_try_btn).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_container).getVisibility());
        page.pause().stop().destroy();
    }

    /** A task link (ahTaskType 1, the count-down the nurse home registers) shows its count-down once loaded. */
    @Test
    public void taskHomePageShowsItsCountDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        String info = java.net.URLEncoder.encode("{\"taskId\":\"t1\",\"duration\":30,\"points\":5}", "utf-8");
        ActivityController<NurseWebActivity> page = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class).putExtra("workbench_mode", "WORK_MODE")
                        .putExtra("url", "https://nurse.example/home?ahTaskType=1&ahTaskInfo=" + info)).setup();
        WVUCWebView web = page.get().getBrowserFragment().ensureWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View countDown = page.get().findViewById(R.id.countDownUiTextView);
        assertTrue(countDown != null && countDown.isShown());
        page.pause().stop().destroy();
    }

    /** Back from the background, the work-mode home asks for its home page once (its resume does it). */
    @Test
    public void backFromTheBackgroundLoadsTheHomePageOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        ActivityController<NurseWebActivity> page = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class).putExtra("workbench_mode", "WORK_MODE")
                        .putExtra("url", "https://nurse.example/home")).setup();
        try {
            NurseBrowserFragment home = (NurseBrowserFragment) page.get().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            final int[] requests = {0};
            ReflectionHelpers.setField(home, "patientServiceBusiness", new com.taobao.ecoupon.business.HomePatientServiceBusiness() {
                @Override
                public com.taobao.ecoupon.network.callback.RemoteRequest getHomePage() {
                    requests[0]++;
                    return null;
                }
            });

            page.pause().stop().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, requests[0]);
        } finally {
            page.pause().stop().destroy();
            gateway.stop();
        }
    }

    @Test
    public void signInOpensTheKeptLinkOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        RouterInitializer.registerRouters();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        // pages of earlier tests still listen on the process-wide broadcast manager; this page gets one of its own
        Object broadcasts = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ActivityController<NurseWebActivity> page = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class)).setup();
        try {
            shadowOf(app).clearNextStartedActivities();
            PendingRoute.setUrl("https://h5.example.com/kept.html");

            LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.taobao.selvodor.login"));

            Intent kept = shadowOf(app).getNextStartedActivity();
            assertEquals("com.taobao.selvodor.webview.BrowserActivity", kept.getComponent().getClassName());
            assertEquals("https://h5.example.com/kept.html", kept.getStringExtra("url"));
            assertEquals("", PendingRoute.getUrl());
        } finally {
            PendingRoute.setUrl("");
            page.pause().stop().destroy();
            ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", broadcasts);
            gateway.stop();
        }
    }

    @Test
    public void serviceNotificationTapReturnsToTheRunningHome() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        NurseWebActivity activity = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class).putExtra("workbench_mode", "WORK_MODE")).setup().get();
        // the service notification's tap opens the home by class; the home takes it as a new intent
        // (onNewIntent) instead of a second home over the first
        Intent tap = shadowOf(com.taobao.selvodor.nurse.NurseNotificationHelper.getInstance()
                .buildAudioNotification(activity).contentIntent).getSavedIntent();
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.launchMode);
    }

    @Test
    public void unregisteredAccountEndsTheSessionAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        ActivityController<NurseWebActivity> page = Robolectric.buildActivity(NurseWebActivity.class,
                new Intent(app, NurseWebActivity.class)).setup();
        NurseWebActivity activity = page.get();
        shadowOf(activity).clearNextStartedActivities();

        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.taobao.selvodor.unregister.success"));

        assertEquals("com.taobao.ecoupon.activity.LoginSelectActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(android.text.TextUtils.isEmpty(DoctorPrefs.getInstance().getDoctorId()));
        page.pause().stop().destroy();
    }
}
