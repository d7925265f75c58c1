/*
 * Reload handler for the page error view: it records a reload event carrying the URL-encoded
 * current page address, then reloads the web view.
 */
package com.uc.alijkwebview.taobao.webview;

import com.briretec.client.track.UserTrack;
import com.uc.alijkwebview.taobao.webview.errorview.AhPageErrorView;

import java.util.HashMap;
import java.util.Map;

class ErrorReloadListener implements AhPageErrorView.OnReloadListener {
    final CommonWVUCWebView webView;

    ErrorReloadListener(CommonWVUCWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReload() {

        Map<String, String> args = new HashMap<>(2);
        // encodeUrl returns an empty string if encoding fails, so the event is still sent.
        args.put("url", UriUtil.encodeUrl(webView.getCurrentUrl()));
        UserTrack.trackEvent("alihospital_app.article_detail.topbar.reload","feeds", args);

        webView.reload();
    }
}
