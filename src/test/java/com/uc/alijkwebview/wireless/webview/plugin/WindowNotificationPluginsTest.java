/*
 * Calls Notification.toast and Window.close through the JS bridge, once with a message and once
 * without, and with either the activity or the Application as host. Toasts, the finishing state
 * and the "success json" answers written into slots are checked.
 */
package com.uc.alijkwebview.wireless.webview.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * "Notification.toast" and "Window.close" as the web container registers them: the page's message
 * shows as a toast (a toast without a message is a parameter error), close ends the hosting screen
 * and fails where the host is no screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WindowNotificationPluginsTest {

    @Test
    public void pageToastsAndClosesItsScreen() {
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        String[] answers = new String[4];

        call(page, webView, "Notification", "toast", "{\"message\":\"Saved\"}", answers, 0);
        // The toast is shown through the main looper, so the looper is idled before the latest
        // toast's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(answers[0], answers[0].startsWith("true"));
        // A toast with no message fails with HY_PARAM_ERR.
        call(page, webView, "Notification", "toast", "{}", answers, 1);
        assertTrue(answers[1], answers[1].startsWith("false") && answers[1].contains("HY_PARAM_ERR"));

        // Closing with the Application as host fails with HY_FAILED, since there is no activity to
        // finish.
        call(RuntimeEnvironment.getApplication(), webView, "Window", "close", "{}", answers, 2);
        assertTrue(answers[2], answers[2].startsWith("false") && answers[2].contains("HY_FAILED"));
        // With the activity as host, close finishes it and answers success.
        call(page, webView, "Window", "close", "{}", answers, 3);
        assertTrue(page.isFinishing());
        assertTrue(answers[3], answers[3].startsWith("true"));
        controller.pause().stop().destroy();
    }

    /**
     * Takes a Context rather than an Activity so that close can also be tried from the
     * Application. It asserts only that each call was dispatched, while failures are read from the
     * answers.
     */
    private static void call(android.content.Context host, WVUCWebView webView, String plugin, String action,
                             String params, String[] answers, int index) {
        WVCallBackContext callback = new WVCallBackContext(webView, String.valueOf(index));
        callback.setResultListener((success, json) -> answers[index] = success + " " + json);
        assertTrue(WVJsbridgeService.callMethod(host, webView, plugin, action, params, callback));
    }
}
