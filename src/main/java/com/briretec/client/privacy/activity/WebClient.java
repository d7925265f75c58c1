/*
 * Connects the activity's WebView back to it: after each page load it shows the page title or
 * hides the bar, and before each navigation it lets handleUrl claim the URL.
 */
package com.briretec.client.privacy.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {
    final SystemWebViewActivity activity;

    WebClient(SystemWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("SystemWebViewActivit", "onPageFinished url = " + url);
        String title = view.getTitle();
        Log.d("SystemWebViewActivit", "onPageFinished title = " + title);
        // A page without a title hides the whole bar, even when the intent asked for one.
        if (!TextUtils.isEmpty(title)) {
            activity.titleView.setVisibility(View.VISIBLE);
            activity.titleView.setText(title);
        } else {
            activity.titleBar.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        Log.d("SystemWebViewActivit", "received url: " + url);
        // True means the activity handled the link and the WebView must not load it.
        if (activity.handleUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
