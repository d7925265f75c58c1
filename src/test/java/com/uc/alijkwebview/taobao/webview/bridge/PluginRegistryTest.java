package com.uc.alijkwebview.taobao.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
