package com.uc.alijkwebview.taobao.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {

    @Test
    public void aliasCallReachesRegisteredPlugin() {
        PluginRegistry.registerAll();
        assertEquals(CameraPlugin.class, WVPluginManager.getPluginClass("WVCamera"));

        Activity page = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("source", "banner")).create().get();
        final String[] answer = new String[2];
        WVCallBackContext callback = new WVCallBackContext(null, "1");
        callback.setResultListener(new WVCallBackContext.ResultListener() {
            @Override
            public void onResult(boolean success, String json) {
                answer[0] = String.valueOf(success);
                answer[1] = json;
            }
        });
        WVUCWebView webView = new WVUCWebView(page);
        webView.loadUrl("https://h5.example.com/index.html");
        assertTrue(WVJsbridgeService.callMethod(page, webView, "SelvodorBase", "getSourceTrack", "{}", callback));
        assertEquals("true", answer[0]);
        assertTrue(answer[1].contains("banner"));
    }

    @Test
    public void pageGatewayAndDeviceCallsAreAnswered() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        PluginRegistry.registerAll();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        WVUCWebView webView = new WVUCWebView(page);
        webView.loadUrl("https://h5.example.com/index.html");
        final String[] answers = new String[3];
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            WVJsbridgeService.callMethod(page, webView, "MtopWVPlugin", "send",
                    "{\"api\":\"mtop.health.search.getSpuInfoByBarCode\",\"v\":\"2.0\",\"data\":{\"barCode\":\"6901234567892\"}}",
                    answerInto(answers, 0));
            WVJsbridgeService.callMethod(page, webView, "TBDeviceInfo", "getInfo", "{}", answerInto(answers, 1));
            WVJsbridgeService.callMethod(page, webView, "WVNative", "isInstall", "{\"android\":\"com.example.none\"}",
                    answerInto(answers, 2));
            for (long end = System.currentTimeMillis() + 20_000; answers[0] == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            gateway.stop();
        }
        assertTrue(answers[0], answers[0].startsWith("true") && answers[0].contains("Scanned page"));
        assertTrue(answers[1], answers[1].startsWith("true") && answers[1].contains("\"platform\":\"android\""));
        assertTrue(answers[2], answers[2].startsWith("false") && answers[2].contains("\"installed\":\"false\""));
    }

    @Test
    public void imagePreviewAndOpenWindowCallsOpenTheirPages() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        PluginRegistry.registerAll();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        WVUCWebView webView = new WVUCWebView(page);
        webView.loadUrl("https://h5.example.com/index.html");
        final String[] answers = new String[2];

        WVJsbridgeService.callMethod(page, webView, "WVUIImagepreview", "showImagepreview",
                "{\"images\":[\"https://img.example/a.png\",\"https://img.example/b.png\"],\"index\":1}",
                answerInto(answers, 0));
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(JKGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("https://img.example/b.png", gallery.getStringArrayExtra(Constants.KEY_PIC_URLS)[1]);
        assertEquals(1, gallery.getIntExtra(Constants.KEY_CLICK_POS, -1));

        WVJsbridgeService.callMethod(page, webView, "TBBase", "openWindow",
                "{\"url\":\"https://h5.example.com/next.html\",\"popBeforeOpen\":true}", answerInto(answers, 1));
        shadowOf(Looper.getMainLooper()).idle();
        String next = shadowOf(page).getNextStartedActivity().getStringExtra("BROWSER_INIT_URL");
        assertTrue(next, next.startsWith("https://h5.example.com/next.html"));
        assertTrue(page.isFinishing());
        assertTrue(answers[1], answers[1].startsWith("true"));
    }

    @Test
    public void permissionStatusIsAnsweredForGrantedPermissions() {
        PluginRegistry.registerAll();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WVUCWebView webView = new WVUCWebView(page);
        webView.loadUrl("https://h5.example.com/index.html");
        final String[] answers = new String[1];
        WVJsbridgeService.callMethod(page, webView, "SelvodorReg", "requestPermissionStatus",
                "{\"permissionType\":1}", answerInto(answers, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers[0], answers[0].startsWith("true") && answers[0].contains("\"status\":\"1\""));
    }

    @Test
    public void popClosesThePageOnlyWhereItIsAScreen() {
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        final String[] answers = new String[2];

        WVJsbridgeService.callMethod(RuntimeEnvironment.getApplication(), webView, "SelvodorReg", "pop", "{}", answerInto(answers, 0));
        assertTrue(answers[0], answers[0].startsWith("false"));
        WVJsbridgeService.callMethod(page, webView, "SelvodorReg", "pop", "{}", answerInto(answers, 1));
        assertTrue(answers[1], answers[1].startsWith("true"));
        assertTrue(page.isFinishing());
        controller.destroy();
    }

    @Test
    public void openAppFallsBackToTheAppsLink() {
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        webView.loadUrl("https://h5.example.com/index.html");
        final String[] answers = new String[2];

        WVJsbridgeService.callMethod(page, webView, "WVNative", "openApp",
                "{\"android\":\"com.example.none\",\"url\":\"https://m.example.com/app\"}", answerInto(answers, 0));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.example.com/app", opened.getDataString());
        assertTrue(answers[0], answers[0].startsWith("true"));

        // neither installed nor linked: nothing opens
        WVJsbridgeService.callMethod(page, webView, "WVNative", "openApp", "{\"android\":\"com.example.none\"}",
                answerInto(answers, 1));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertTrue(answers[1], answers[1].startsWith("false"));
        controller.destroy();
    }

    @Test
    public void pageClickEventReachesTheAnalytics() {
        PluginRegistry.registerAll();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        WVUCWebView webView = new WVUCWebView(page);
        webView.loadUrl("https://h5.example.com/index.html");
        final String[] answers = new String[1];

        WVJsbridgeService.callMethod(page, webView, "TBUserTrackHelper", "toUT",
                "{\"functype\":\"2101\",\"logkey\":\"banner\",\"url\":\"https://h5.example.com/index.html?spm=a.b\"}",
                answerInto(answers, 0));
        assertTrue(answers[0], answers[0].startsWith("true"));
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("UTTracker");
        String hit = hits.isEmpty() ? "" : hits.get(hits.size() - 1).msg;
        assertTrue(hit, hit.contains("h5_banner") && hit.contains("h5_https://h5.example.com/index.html"));
    }

    private static WVCallBackContext answerInto(final String[] answers, final int index) {
        WVCallBackContext callback = new WVCallBackContext(null, String.valueOf(index));
        callback.setResultListener(new WVCallBackContext.ResultListener() {
            @Override
            public void onResult(boolean success, String json) {
                answers[index] = success + " " + json;
            }
        });
        return callback;
    }
}
