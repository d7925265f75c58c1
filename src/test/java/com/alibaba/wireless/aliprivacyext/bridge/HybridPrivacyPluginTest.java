/*
 * Calls the WVPrivacyManager JS bridge through WVJsbridgeService the way a web page would. Each
 * answer is collected through a callback's result listener, and the test asserts on its leading
 * success flag and its JSON.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import com.alibaba.wireless.aliprivacyext.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * "WVPrivacyManager" as the start's privacy launch task registers it: a page asks the status of
 * several permissions at once (1 granted, -1 not), an empty list is a parameter error, and asking
 * for the settings opens the app's system settings page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridPrivacyPluginTest {

    @Test
    public void pageReadsPermissionStatusAndOpensTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // PrivacyManager is initialised with the application before any bridge call, in both
        // tests.
        PrivacyManager.init(app);
        // Only the camera is granted, and the album is left as it is. That is why one request
        // answers "camera":1 and "album":-1.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // setup() brings the activity to resumed before the web view is made on it. The settings
        // intent is later read from this page's shadow.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        // There is one slot per call. The assertions read a slot right after its call, so the test
        // expects the listener to fire before callMethod returns. An empty slot would fail with a
        // NullPointerException.
        String[] answers = new String[3];

        // Two types in one request give one answer: it starts with "true" and carries a status per
        // type plus ret HY_SUCCESS.
        call(page, webView, "requestAuthStatus", "{\"types\":[\"camera\",\"album\"]}", answers, 0);
        assertTrue(answers[0], answers[0].startsWith("true") && answers[0].contains("\"camera\":1")
                && answers[0].contains("\"album\":-1") && answers[0].contains("\"ret\":\"HY_SUCCESS\""));

        // An empty types list is rejected: the answer starts with "false" and carries ret
        // HY_PARAM_ERR.
        call(page, webView, "requestAuthStatus", "{\"types\":[]}", answers, 1);
        assertTrue(answers[1], answers[1].startsWith("false") && answers[1].contains("\"ret\":\"HY_PARAM_ERR\""));

        // openAuthSettings for the camera opens the app details settings page, not a page for that
        // permission alone. It answers with action open_settings.
        call(page, webView, "openAuthSettings", "{\"type\":\"camera\"}", answers, 2);
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(answers[2], answers[2].startsWith("true") && answers[2].contains("\"action\":\"open_settings\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void aPermissionThePromptCannotAskForComesBackAsFailed() {
        // the SDK shows no prompt here (its answer is not "dialog shown"): the page hears HY_FAILED,
        // not a parameter error; an unreadable request is a parameter error
        Application app = RuntimeEnvironment.getApplication();
        PrivacyManager.init(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        String[] answers = new String[2];

        // "recorder" is read as a valid type, yet the answer is HY_FAILED, not a parameter error.
        call(page, webView, "requestAuth", "{\"type\":\"recorder\"}", answers, 0);
        assertTrue(answers[0], answers[0].startsWith("false") && answers[0].contains("\"ret\":\"HY_FAILED\""));

        // A body that is not JSON cannot give a type, so the answer is HY_PARAM_ERR.
        call(page, webView, "requestAuth", "not json", answers, 1);
        assertTrue(answers[1], answers[1].startsWith("false") && answers[1].contains("\"ret\":\"HY_PARAM_ERR\""));
        controller.pause().stop().destroy();
    }

    private static void call(Activity page, WVUCWebView webView, String action, String params, String[] answers,
                             int index) {
        // The callback id is the slot index as text, so each call has its own id.
        WVCallBackContext callback = new WVCallBackContext(webView, String.valueOf(index));
        // The listener joins the success flag and the JSON with a space, for example "false
        // {...}". That is why the assertions test startsWith("true") or startsWith("false").
        callback.setResultListener((success, json) -> answers[index] = success + " " + json);
        // callMethod must return true for every action, including the ones that fail. So each
        // outcome is read from the answer, not from this return value.
        assertTrue(WVJsbridgeService.callMethod(page, webView, "WVPrivacyManager", action, params, callback));
    }
}
