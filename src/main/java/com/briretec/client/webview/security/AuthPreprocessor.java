/*
 * Checks whether a page may call a bridge API, filling in the page url when the check is given
 * none. needAuth records the web view's current url, or its first loaded url when that is empty.
 * apiAuthCheck then falls back to that stored url, so the fallback takes effect only after
 * needAuth has run, and it logs every allow or refuse decision.
 */
package com.briretec.client.webview.security;

import android.taobao.windvane.jsbridge.WVJsPreprocessor;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.taobao.diandian.util.LogFacade;
import com.uc.alijkwebview.taobao.webview.CommonWVUCWebView;

public class AuthPreprocessor extends WVJsPreprocessor {

    /**
     * Last url recorded by needAuth, shared by every web view using this preprocessor, so it
     * reflects the most recent one.
     */
    private String currentUrl;

    @Override
    public boolean apiAuthCheck(String url, String plugin, String methodName, String paramStr) {
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(currentUrl)) {
            url = currentUrl;
        }
        boolean check = super.apiAuthCheck(url, plugin, methodName, paramStr);
        // The logged url is the one actually checked, which may be the stored fallback.
        LogFacade.error("CustomWVJSAPIPageAuth", new StringBuilder()
                .append(check ? "allow " : "refuse ")
                .append(plugin).append(".").append(methodName)
                .append(" url=").append(url).toString());
        return check;
    }

    @Override
    protected boolean needAuth(IWVWebView webView) {
        // Remember the page url, falling back to the first loaded url
        currentUrl = webView.getUrl();
        if (TextUtils.isEmpty(currentUrl) && webView instanceof CommonWVUCWebView) {
            currentUrl = ((CommonWVUCWebView) webView).getFirstLoadUrl();
        }
        return super.needAuth(webView);
    }
}
