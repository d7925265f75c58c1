// Stand-in for the UC web view (com.uc.webview.export.WebView): the system WebView, with the UC
// client types; the UC clients are served through adapters to the system ones.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    private WebViewClient ucClient;
    private WebChromeClient ucChromeClient;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWebViewClient(final WebViewClient client) {
        ucClient = client;
        super.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
            }
        });
    }

    @Override
    public WebSettings getSettings() {
        return new WebSettings(super.getSettings());
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        android.webkit.WebBackForwardList list = super.copyBackForwardList();
        return list == null ? null : new WebBackForwardList(list);
    }

    public WebViewClient getUCWebViewClient() {
        return ucClient;
    }

    public void setWebChromeClient(final WebChromeClient client) {
        ucChromeClient = client;
        super.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    public WebChromeClient getUCWebChromeClient() {
        return ucChromeClient;
    }
}
