/*
 * Base class for plugins that run inside a WVUCWebView. A subclass implements execute for an
 * action, its JSON arguments and a callback id, while this class keeps the Context and web view
 * given to initialize and the listener given to registerJsCallback. Results go back through
 * notifyJsCallback, which splits a TMPluginResult into a status and JSON text and passes them,
 * with the same callback id, to notifySendJsCallback. The lifecycle hooks and the isSynch and
 * isSecAction checks have no local effect beyond returning false, unless the static $ipChange hook
 * takes the call.
 */
package com.tmall.wireless.webview.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.jsbridge.WVUCBase;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;

public abstract class TMJsApiPlugin extends WVUCBase {
    public static transient IpChange $ipChange;
    /**
     * ctx and webView stay null until initialize runs, so subclass code that reads them earlier
     * gets null.
     */
    public Context ctx;
    public WVUCWebView webView;
    public TMJsApiPlugin.OnJsCallbackListener listener;

    public TMJsApiPlugin() {
    }

    public abstract TMPluginResult execute(String action, JSONArray args, String callbackId);

    public void initialize(Context ctx, WVUCWebView webView) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initialize.(Landroid/content/Context;Landroid/taobao/windvane/extra/uc/WVUCWebView;)V", new Object[]{this, ctx, webView});
        } else {
            this.ctx = ctx;
            this.webView = webView;
        }
    }

    public boolean isSynch(String action) {
        IpChange change = $ipChange;
        // Returns false unless a subclass overrides it or the $ipChange hook answers; isSecAction
        // below works the same way.
        return change != null ? (Boolean)change.ipc$dispatch("isSynch.(Ljava/lang/String;)Z", new Object[]{this, action}) : false;
    }

    public boolean isSecAction(String action) {
        IpChange change = $ipChange;
        return change != null ? (Boolean)change.ipc$dispatch("isSecAction.(Ljava/lang/String;)Z", new Object[]{this, action}) : false;
    }

    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
        }
    }

    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
        }
    }

    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            // The int arguments are boxed because ipc$dispatch takes an Object array.
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        }
    }

    public void registerJsCallback(TMJsApiPlugin.OnJsCallbackListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("registerJsCallback.(Lcom/tmall/wireless/webview/jsbridge/TMJsApiPlugin$OnJsCallbackListener;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    /**
     * Without the hook this body does nothing, so the listener stored by registerJsCallback is not
     * called from here.
     */
    public void notifySendJsCallback(int ret, String result, String jsCallbackUuid) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("notifySendJsCallback.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(ret), result, jsCallbackUuid});
        }

    }

    public void notifyJsCallback(TMPluginResult tmPluginResult, String jsCallbackUuid) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("notifyJsCallback.(Lcom/tmall/wireless/webview/jsbridge/TMPluginResult;Ljava/lang/String;)V", new Object[]{this, tmPluginResult, jsCallbackUuid});
        } else {
            // A null tmPluginResult throws a NullPointerException here, because its status and
            // JSON string are read before anything is passed on.
            this.notifySendJsCallback(tmPluginResult.getStatus(), tmPluginResult.getJSONString(), jsCallbackUuid);
        }
    }

    /**
     * The interface declares no methods here, so a listener only marks a registered receiver.
     */
    public interface OnJsCallbackListener {
    }
}
