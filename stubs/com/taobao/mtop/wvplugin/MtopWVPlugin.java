// Stand-in for the gateway's WindVane plugin (com.taobao.mtop.wvplugin.MtopWVPlugin): a page's "send" goes to
// the gateway through the program's own gateway bridge (MtopBridgePlugin, which the web view registers under
// this plugin's name); the answer comes back through wvCallback, which a subclass may override.
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.uc.alijkwebview.taobao.mtop.plugin.MtopBridgePlugin;

public class MtopWVPlugin extends MtopBridgePlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"send".equals(action)) {
            return false;
        }
        send(callback, params);
        return true;
    }

    public void send(final WVCallBackContext callback, final String params) {
        WVCallBackContext answer = new WVCallBackContext(null);
        answer.setResultListener(new WVCallBackContext.ResultListener() {
            @Override
            public void onResult(boolean success, String json) {
                wvCallback(new MtopResult(callback, params, success, json));
            }
        });
        super.execute("send", params, answer);
    }

    public void wvCallback(MtopResult mtopResult) {
        if (mtopResult.isSuccess()) {
            mtopResult.getCallback().success(mtopResult.toString());
        } else {
            mtopResult.getCallback().error(mtopResult.toString());
        }
    }

    /** The address of the page that made the call ("" without a web view). */
    public String getCurrentUrl() {
        String url = mWebView == null ? null : mWebView.getUrl();
        return url == null ? "" : url;
    }
}
