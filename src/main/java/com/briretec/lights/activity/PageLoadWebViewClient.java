/*
 * Web view client for the half popup that, on every resource load, shows the left back arrow when
 * the web view has history and the down arrow when it has none; repeat calls for an unchanged
 * state return early.
 */
package com.briretec.lights.activity;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.uc.webview.export.WebView;

class PageLoadWebViewClient extends WVUCWebViewClient {
    final LightsWebViewHalfPopUpActivity activity;

    PageLoadWebViewClient(LightsWebViewHalfPopUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        if (activity.canGoBackInWebView()) {
            activity.showLeftArrow();
        } else {
            activity.showDownArrow();
        }
    }
}
