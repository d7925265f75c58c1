/*
 * Registers the app's plugins, calls WVCamera.takePhoto with no parameters through the JS bridge
 * service, and checks that a two-item menu dialog appears while the callback has not yet been
 * answered.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * "WVCamera.takePhoto" as the web container registers it (the app's camera plugin in place of the
 * container's own): without a mode the page's request shows the photo menu of two choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPluginTest {

    @Test
    public void takePhotoWithoutAModeAsksThroughThePhotoMenu() {
        // Registering puts the app's camera plugin under the WVCamera name, which the bridge call
        // below then reaches.
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        String[] answer = new String[1];
        // The listener writes success and json into answer[0], so a null there means no answer has
        // been sent yet.
        WVCallBackContext callback = new WVCallBackContext(webView, "1");
        callback.setResultListener((success, json) -> answer[0] = success + " " + json);
        // Clears the dialogs recorded by earlier tests, so the latest dialog is the one this call
        // opened.
        ShadowAlertDialog.reset();
        try {
            // A true result means the bridge dispatched the call to a plugin. It does not mean the
            // photo request succeeded.
            assertTrue(WVJsbridgeService.callMethod(page, webView, "WVCamera", "takePhoto", "{}", callback));
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            // The menu's list has two entries, the two choices the page must pick between.
            assertEquals(2, menu.getListView().getAdapter().getCount());
            // the page waits for the choice
            assertNull(answer[0]);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
