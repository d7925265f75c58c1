/*
 * Trust-login callback for the community web page. Success steers the web view to the host's home
 * URL, and failure to its bind URL, unless the page already starts with that URL. Both outcomes
 * set the host's bindPending.
 */
package com.taobao.ecoupon.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.ali.user.open.ucc.UccCallback;
import com.uc.webview.export.WebView;

import java.util.Map;

class CommunityTrustLoginCallback implements UccCallback {
    final CommunityManageFragment host;
    final  WebView webView;
    CommunityTrustLoginCallback(CommunityManageFragment host, WebView webView) {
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
        host.bindPending = true;
    }

    @Override
    public void onFail(String userInfoData, int code, String msg) {
        // Failure details are logged before navigating; code 1113 leaves the page where it is.
        Log.d("trustLoginFail",""+code);
        Log.d("trustLoginFail",userInfoData);

        String url = webView.getUrl();
        if (code != 1113 && (TextUtils.isEmpty(url) || !url.startsWith(host.bindUrl))) {
            webView.loadUrl(host.bindUrl);
        }
        host.bindPending = true;
    }

}
