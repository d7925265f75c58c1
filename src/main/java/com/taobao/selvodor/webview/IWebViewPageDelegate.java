/*
 * Contract a page implements to hook into its UC-based web view: a creation callback, a client
 * factory, and a destroy hook.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

public interface IWebViewPageDelegate {
	public void onWebViewCreated(Context context, WVUCWebView webView);
    public WVUCWebViewClient createWVUCWebViewClient(Context context);
	public void onDestroy();
}
