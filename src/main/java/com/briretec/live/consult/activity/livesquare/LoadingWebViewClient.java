/*
 * Shows the fragment's loading view when a WebView page starts loading and hides it when the page
 * finishes. Each callback runs the default WebViewClient handling first and then calls the
 * loadingHost of the WebPageFragment given at construction.
 */
package com.briretec.live.consult.activity.livesquare;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadingWebViewClient extends WebViewClient {
    final WebPageFragment fragment;

    LoadingWebViewClient(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.fragment.loadingHost.showLoadingView();
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.fragment.loadingHost.hideLoadingView();
    }
}
