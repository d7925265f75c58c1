/*
 * Relays a page-disappear event the same way the appear listener does: a(int) posts {"index": i}
 * as onPHAPageDisappear to the held web view, then signals success on the bridge call if one was
 * supplied.
 */
package com.uc.alijkwebview.pha.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSONObject;

final class PageDisappearListener implements com.taobao.pha.core.phacontainer.d.b_2 {
    final IWVWebView webView;
    final WVCallBackContext callbackContext;

    PageDisappearListener(IWVWebView webView, WVCallBackContext callbackContext) {
        this.webView = webView;
        this.callbackContext = callbackContext;
    }

    @Override // com.taobao.pha.core.phacontainer.d.b_2
    public void a(int i) {
        JSONObject data = new JSONObject();
        data.put("index", Integer.valueOf(i));
        WVStandardEventCenter.postNotificationToJS(webView, "onPHAPageDisappear", data.toJSONString());
        // A null context skips only the reply. success carries no payload, so the index reaches
        // JavaScript only through the posted event.
        if (callbackContext != null) {
            callbackContext.success();
        }
    }
}
