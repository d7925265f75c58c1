/*
 * Handles the confirm button of the external-link warning by passing the url to PdfOpener with the
 * web view's context, then closing the Activity if the web view is still on that url.
 */
package com.briretec.client.webview.security;

import android.app.Activity;
import android.content.DialogInterface;

import com.uc.alijkwebview.taobao.utils.PdfOpener;
import com.uc.webview.export.WebView;

class OpenExternalClickListener implements DialogInterface.OnClickListener {
    final WebSecurityControl control;
    final WebView webView;
    final String url;

    OpenExternalClickListener(WebSecurityControl control, WebView webView, String url) {
        this.control = control;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The url is handed off before the url check, so it is opened even when the Activity stays
        // open.
        PdfOpener.open(webView.getContext(), url);
        if (url.equals(webView.getUrl()) && webView.getContext() != null && webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }
}
