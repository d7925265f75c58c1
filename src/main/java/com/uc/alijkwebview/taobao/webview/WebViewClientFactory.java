/*
 * Factory through which callers supply the WVUCWebViewClient built for a Context.
 */
package com.uc.alijkwebview.taobao.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

public interface WebViewClientFactory {

    WVUCWebViewClient create(Context context);
}
