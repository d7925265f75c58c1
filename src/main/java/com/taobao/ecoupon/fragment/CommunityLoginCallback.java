/*
 * Login callback for the community web page. On success it sends the web view to the host's home
 * URL, and on failure to the bind URL. In each case it navigates only when the current page
 * doesn't already start with that URL.
 */
package com.taobao.ecoupon.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.ali.user.open.ucc.UccCallback;
import com.uc.webview.export.WebView;

import java.util.Map;

class CommunityLoginCallback implements UccCallback {
    final CommunityManageFragment host;
    final WebView webView;
    CommunityLoginCallback(CommunityManageFragment host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }
    @Override
    public void onSuccess(String userInfoData, Map otherData) {
        Log.d("trustLoginSuccess",userInfoData);
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url) || !url.startsWith(host.homeUrl)) {
            webView.loadUrl(host.homeUrl);
        }
    }

    @Override
    public void onFail(String userInfoData, int code, String msg) {
        String url = webView.getUrl();
        // Failure code 1113 leaves the current page in place, but bindPending is set for every
        // failure.
        if (code != 1113 && (TextUtils.isEmpty(url) || !url.startsWith(host.bindUrl))) {
            webView.loadUrl(host.bindUrl);
        }
        host.bindPending = true;
    }

}
