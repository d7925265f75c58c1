/*
 * Chrome client for the half popup that copies each non-empty page title into the activity's title
 * view; empty titles leave the current text unchanged.
 */
package com.briretec.lights.activity;

import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.text.TextUtils;

import com.uc.webview.export.WebView;

class TitleWebChromeClient extends WVUCWebChromeClient {
    final LightsWebViewHalfPopUpActivity activity;

    TitleWebChromeClient(LightsWebViewHalfPopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (!TextUtils.isEmpty(title)) {
            activity.titleView.setText(title);
        }
    }
}
