package com.uc.alijkwebview.taobao.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.webkit.JsPromptResult;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taobao.alijk.common.CountDownTask;
import com.taobao.selvodor.webview.BrowserActivity;
import com.uc.alijkwebview.R;
import com.uc.alijkwebview.taobao.webview.bridge.SourceTrackPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    @Test
    public void pageOpensAndItsBridgeCallIsAnswered() {
        // the name PluginRegistry.registerAll gives it
        WVPluginManager.registerPlugin("AHSourceTrack", SourceTrackPlugin.class);
        BrowserFragment fragment = open(Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("source", "banner")).setup().get());

        CommonWVUCWebView webView = fragment.getWebView();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://h5.example.com/index.html"));

        // the page's prompt, as the web view hands it to its chrome client; the prompt is answered
        AtomicBoolean answered = new AtomicBoolean();
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "hybrid://AHSourceTrack:7/getSourceTrack?{}", "", new JsPromptResult(r -> answered.set(true))));
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("onSuccess('7'") && reply.contains("banner"));
        assertTrue(answered.get());
    }

    @Test
    public void linksThePageFollowsAreFiltered() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserFragment fragment = open(host);
        CommonWVUCWebView webView = fragment.getWebView();
        // a web page loads in the view; downloads and other schemes are not loaded; a PDF goes to a viewer app
        assertFalse(fragment.webViewClient.shouldOverrideUrlLoading(webView, "https://h5.example.com/next.html"));
        assertTrue(fragment.webViewClient.shouldOverrideUrlLoading(webView, "https://h5.example.com/app.apk"));
        assertTrue(fragment.webViewClient.shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
        assertTrue(fragment.webViewClient.shouldOverrideUrlLoading(webView, "https://h5.example.com/report.pdf"));
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals("https://h5.example.com/report.pdf", viewer.getDataString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void pagesSeeTheAppInTheUserAgent() {
        WVAppParams params = new WVAppParams();
        params.appTag = "AK";
        params.appVersion = "5.2.0";
        GlobalConfig.getInstance().setParams(params);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            CommonWVUCWebView webView = open(host.get()).getWebView();
            assertTrue(webView.getSettings().getUserAgentString(),
                    webView.getSettings().getUserAgentString().contains("AliApp(AK/5.2.0) WindVane/"));
        } finally {
            GlobalConfig.getInstance().setParams(null);
            host.pause().stop().destroy();
        }
    }

    @Test
    public void reloadingAPostedPageSendsTheFormAgain() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CommonWVUCWebView webView = open(host.get()).getWebView();
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // the web view asks its client, as on a reload of a page a form was posted to
            shadowOf(webView).getWebViewClient().onFormResubmission(webView, handler.obtainMessage(1), handler.obtainMessage(2));
            assertTrue(handler.hasMessages(2));
            assertFalse(handler.hasMessages(1));
        } finally {
            handler.removeCallbacksAndMessages(null);
            host.pause().stop().destroy();
        }
    }

    @Test
    public void backGoesThroughThePagesHistoryButNotBackOntoTheCashier() {
        BrowserFragment fragment = open(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        CommonWVUCWebView webView = fragment.getWebView();
        shadowOf(webView).pushEntryToHistory("https://h5.example.com/index.html");
        shadowOf(webView).pushEntryToHistory("https://h5.example.com/next.html");
        assertTrue(fragment.handleBackPressed());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).pushEntryToHistory("https://mclient.alipay.com/h5/cashierPay.htm?id=1");
        shadowOf(webView).pushEntryToHistory("https://h5.example.com/paid.html");
        assertFalse(fragment.handleBackPressed());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    /**
     * A page that fails to load (the web view tells its client: started, failed, finished) shows the page's
     * error view with its reload; a tap reloads, and the next page started takes the error view away.
     */
    @Test
    public void aFailedLoadShowsTheErrorPageWhoseTapReloads() {
        BrowserFragment fragment = open(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        CommonWVUCWebView webView = fragment.getWebView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        String url = "https://h5.example.com/index.html";
        client.onPageStarted(webView, url, null);
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(webView, url);

        android.view.ViewGroup parent = (android.view.ViewGroup) webView.getParent();
        android.view.View error = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof com.uc.alijkwebview.taobao.webview.errorview.AhPageErrorView) {
                error = parent.getChildAt(i);
            }
        }
        assertTrue(error != null && error.isShown());
        assertEquals("网络不给力", ((android.widget.TextView) ((android.view.ViewGroup) error).getChildAt(0)).getText().toString());

        error.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        assertFalse(error.isShown());
    }

    /**
     * A task page (ahTaskType 1: the count-down the portal registers) shows its count-down over the page
     * once the page has loaded; back while it runs asks whether to leave, and staying keeps the page.
     */
    @Test
    public void taskPageShowsItsCountDownOverThePage() throws Exception {
        com.taobao.selvodor.GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        CountDownTask.register();
        String info = URLEncoder.encode("{\"taskId\":\"t1\",\"duration\":30,\"points\":5,\"finishedId\":\"f1\"}", "utf-8");
        ActivityController<BrowserActivity> host = Robolectric.buildActivity(BrowserActivity.class, new Intent()
                .putExtra("url", "https://h5.example.com/task.html?ahTaskType=1&ahTaskInfo=" + info)).setup();
        try {
            CommonWVUCWebView webView = host.get().getBrowserFragment().getWebView();
            shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
            TextView countDown = host.get().findViewById(R.id.countDownUiTextView);
            assertTrue(countDown != null && countDown.isShown());

            host.get().onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(com.briretec.client.designpattern.R.id.cancel_bt).performClick();
            assertFalse(host.get().isFinishing());
        } finally {
            CountDownTask.unRegister();
            host.pause().stop().destroy();
        }
    }

    private static BrowserFragment open(FragmentActivity host) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("BROWSER_INIT_URL", "https://h5.example.com/index.html");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
