/*
 * Calls Scancode.scan through WVJsbridgeService after PluginRegistry.registerAll, so the call
 * reaches the plugin the container registered under that name. Each call writes its answer,
 * prefixed with the success flag, into its own slot of the answers array. openScanScreen then
 * takes the scan activity that call started and runs it under Robolectric. The three calls run in
 * order on one page: a read code, a screen left with back, and a custom scan whose kinds are
 * words.
 */
package com.taobao.selvodor.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.briretec.client.app.AppContext;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.selvodor.GlobalConfig;
import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * "Scancode.scan" as the web container registers it: the scan screen opens, the code it reads goes
 * back to the page with its kind, leaving the screen answers the page with an error; a custom scan
 * whose code kinds are no numbers is refused as a parameter error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScancodeTest {

    @Test
    public void scannedCodeGoesBackToThePageAndLeavingFails() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PluginRegistry.registerAll();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        // One slot per call: index 0 for the read code, 1 for leaving with back, and 2 for the
        // refused custom scan.
        String[] answers = new String[3];

        call(page, webView, "{}", answers, 0);
        ActivityController<HuoyanActivity> scan = openScanScreen(page);
        // handleMa gets one medicine code in the shape the scan engine reports; the page's answer
        // must carry that code and the kind name MEDICINE, and the screen must then be finishing.
        scan.get().handleMa(new MultiMaScanResult(
                new MaScanResult[]{new MaScanResult("86901234567892", MaScanType.MEDICINE, new Rect())}));
        assertTrue(answers[0], answers[0].startsWith("true") && answers[0].contains("\"code\":\"86901234567892\"")
                && answers[0].contains("\"type\":\"MEDICINE\""));
        assertTrue(scan.get().isFinishing());
        scan.pause().stop().destroy();

        call(page, webView, "{}", answers, 1);
        ActivityController<HuoyanActivity> left = openScanScreen(page);
        left.get().onBackPressed();
        assertTrue(answers[1], answers[1].startsWith("false"));
        left.pause().stop().destroy();

        // simpleMode false asks for a custom scan, and support_ma_type holds the word drug where
        // number kinds are expected, so the answer is a failure that names a params parse error.
        call(page, webView, "{\"simpleMode\":false,\"support_ma_type\":[\"drug\"]}", answers, 2);
        assertTrue(answers[2], answers[2].startsWith("false") && answers[2].contains("params parse error"));
        controller.pause().stop().destroy();
    }

    private static ActivityController<HuoyanActivity> openScanScreen(FragmentActivity page) {
        // getNextStartedActivity takes the oldest start not yet taken, so each call's scan screen
        // has to be opened before the next call starts another.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HuoyanActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<HuoyanActivity> scan = Robolectric.buildActivity(HuoyanActivity.class, started).setup();
        // Idling the main looper runs the work the scan screen posted during setup before the test
        // acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    private static void call(FragmentActivity page, WVUCWebView webView, String params, String[] answers, int index) {
        WVCallBackContext callback = new WVCallBackContext(webView, String.valueOf(index));
        // The listener stores "success json" in the given slot, so the assertions only need to
        // check for a leading true or false.
        callback.setResultListener((success, json) -> answers[index] = success + " " + json);
        assertTrue(WVJsbridgeService.callMethod(page, webView, "Scancode", "scan", params, callback));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
