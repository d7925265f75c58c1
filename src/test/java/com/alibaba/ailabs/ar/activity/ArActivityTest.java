package com.alibaba.ailabs.ar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.briretec.manager.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArActivityTest {

    @After
    public void clearTopParams() {
        ArCameraApplication.setTopKey(null);
        ArCameraApplication.setTopSecret(null);
    }

    @Test
    public void withoutTopParamsThePageCloses() {
        ArActivity activity = Robolectric.buildActivity(ArActivity.class).create().get();
        assertTrue(activity.isFinishing());
        // it closes before asking for the AR engine: no "not supported" notice
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheArEngineThePageSaysSoAndCloses() {
        ArCameraApplication.setTopKey("key");
        ArCameraApplication.setTopSecret("secret");
        ArActivity activity = Robolectric.buildActivity(ArActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.ar_toast_not_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkedPageOpensInTheWebViewPage() {
        ArActivity ar = Robolectric.buildActivity(ArActivity.class).get();
        ar.onWebViewLoad("详情", "http://127.0.0.1:8080/detail");
        Intent started = shadowOf(ar).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        WebView webView = controller.get().findViewById(R.id.webview_help);
        assertEquals("http://127.0.0.1:8080/detail", shadowOf(webView).getLastLoadedUrl());
        assertEquals("详情", controller.get().getSupportActionBar().getTitle());
    }
}
