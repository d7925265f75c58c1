/*
 * Base for page-callable plugins in the WindVane JS bridge. The container first calls initialize
 * to hand over the context and web view, then calls execute for each action, which here always
 * declines. Results travel back through notifyJsCallback, which unpacks a TMPluginResult into a
 * status code and a JSON string for notifySendJsCallback, which passes them to the listener. The
 * listener is a public field set from outside, and until it is set, results are dropped without
 * error.
 */
package com.tmall.wireless.bridge.tminterface.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class TMJsApiPlugin extends WVApiPlugin {

    /**
     * When this static hook is non-null, each method below passes its call to ipc$dispatch with
     * its signature string and arguments, and skips its own body.
     */
    public static transient IpChange $ipChange;
    public Context ctx;
    public WVUCWebView webView;

    public interface OnJsCallbackListener {
        public void sendJavascript(int statusCode, String jsonString, String url);
    };
    /**
     * Receives every result sent through notifySendJsCallback, and may be null.
     */
    public OnJsCallbackListener listener;

    /**
     * Registered with the web container's plugin manager, which hands each new plugin its context
     * and web view.
     */
    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);
        ctx = context;
        // Only a UC-backed web view is kept; for any other IWVWebView the webView field stays
        // null, so subclasses must check it before use.
        if (webView instanceof WVUCWebView) {
            this.webView = (WVUCWebView) webView;
        }
    }

    /**
     * A page call by action name; a plugin that handles none answers false (no such action).
     */
    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }

    /**
     * This is the last step before the listener, and with no listener set the result is discarded.
     */
    public void notifySendJsCallback(int statusCode, String jsonString, String url) {
        IpChange $ipChange = TMJsApiPlugin.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("notifySendJsCallback.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(statusCode), jsonString, url});
        } else if (listener != null) {
            listener.sendJavascript(statusCode, jsonString, url);
        }
    }

    public void notifyJsCallback(TMPluginResult tmPluginResult, String url) {
        IpChange $ipChange = TMJsApiPlugin.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("notifyJsCallback.(Lcom/tmall/wireless/bridge/tminterface/webview/TMPluginResult;Ljava/lang/String;)V", new Object[]{this, tmPluginResult, url});
        } else {
            // tmPluginResult must be non-null here, because its status and JSON string are read
            // directly.
            notifySendJsCallback(tmPluginResult.getStatus(), tmPluginResult.getJSONString(), url);
        }
    }

}
