/*
 * Maps page-load callbacks onto H5 events sent through the container's dispatchEvent, with only
 * the URL in each event's params. Load errors are logged or ignored rather than dispatched.
 * Request interception always returns null, so every resource is fetched by the web view itself.
 */
package com.alipay.android.msp.ui.webview.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.utils.LogUtil;

/**
 * WebView向外提供的接口，用以处理WebClient的各项。
 */
public class WebViewClientProxy implements IWebViewClient {

    /**
     * Container whose plugin manager receives every event built in this class.
     */
    private IH5WebView mWebView;

    public WebViewClientProxy(IH5WebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(IWebView webView, String url) {
        JSONObject params = new JSONObject();
        params.put("url", url);
        H5Event event = new H5Event.Builder().action("h5PageShouldLoadUrl").param(params).build();
        // The dispatch result is returned unchanged, so a true result from the plugins stops the
        // web view from loading the URL itself, while false lets the load proceed.
        return mWebView.dispatchEvent(event);
    }

    @Override
    public void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl) {
        // Logs the code, description and URL under tag "clf" at level 2; no event is dispatched,
        // so plugins are not told of load errors.
        LogUtil.printLog("clf", "onReceivedError errorCode=" + errorCode + ",description=" + description + ",failingUrl=" + failingUrl, 2);
    }

    @Override
    @TargetApi(21)
    public void onReceivedHttpError(IWebView webView, IWebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedSslError(IWebView webView, ISslErrorHandler iSslErrorHandler, SslError sslError) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(IWebView webView, IWebResourceRequest webResourceRequest) {
        // Null leaves the request to the web view's normal network loading.
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(IWebView webView, String url) {
        return null;
    }

    @Override
    public void onPageStarted(IWebView webView, String url, Bitmap favicon) {
        JSONObject params = new JSONObject();
        params.put("url", url);
        // Start and finish events carry the same params shape and differ only in the action name.
        H5Event event = new H5Event.Builder().action("h5PageStarted").param(params).build();
        mWebView.dispatchEvent(event);
    }

    @Override
    public void onPageFinished(IWebView webView, String url) {
        JSONObject params = new JSONObject();
        params.put("url", url);
        H5Event event = new H5Event.Builder().action("h5PageFinished").param(params).build();
        mWebView.dispatchEvent(event);
    }

}
