// Stand-in for the PHA container's WindVane page view (obfuscated pha.webview.c_2): a WindVane web
// view (so the page's bridges answer) that shows the page.
package com.taobao.pha.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.taobao.pha.core.ui.a.o;

public class c_2 implements o {
    private final WVUCWebView webView;

    public c_2(Context context) {
        webView = new WVUCWebView(context);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
