/*
 * Single-method contract that takes a WebView, a Context and a URL, and returns a boolean verdict.
 */
package com.taobao.selvodor.utils;

import android.content.Context;

import com.uc.webview.export.WebView;

public interface IUrlFilter {
    boolean filtrate(WebView webView, Context context, String url);
}
