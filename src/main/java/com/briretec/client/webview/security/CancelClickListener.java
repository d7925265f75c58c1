/*
 * Handles the cancel button of the external-link warning dialog by closing the hosting Activity,
 * but only while the web view still shows the blocked url.
 */
package com.briretec.client.webview.security;

import android.app.Activity;
import android.content.DialogInterface;

import com.uc.webview.export.WebView;

class CancelClickListener implements DialogInterface.OnClickListener {
    final WebSecurityControl control;
    final String url;
    final WebView webView;

    CancelClickListener(WebSecurityControl control, String url, WebView webView) {
        this.control = control;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the web view has moved to another url, cancelling leaves the Activity open.
        if (url.equals(webView.getUrl()) && webView.getContext() != null && webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }
}
