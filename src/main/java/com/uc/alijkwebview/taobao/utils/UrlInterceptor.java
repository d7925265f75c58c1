package com.uc.alijkwebview.taobao.utils;

import android.content.Context;

import com.uc.webview.export.WebView;

/**
 * Decides about a url a page navigates to before the web view loads it; true when it handled the
 * url itself.
 */
public interface UrlInterceptor {
    boolean intercept(WebView view, Context context, String url);
}
