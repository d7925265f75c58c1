/*
 * Handles page-script actions against the hosting UC web view. clearCache runs at once on the
 * calling thread. goBack and goForward are wrapped in a Runnable and posted to the activity's UI
 * thread, but only when the history allows the move. execute returns true when an action ran or
 * was posted, and false for unknown actions, blocked navigation or any exception.
 */
package com.tmall.wireless.webview.plugins;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

public class TMWebViewUtilPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Starts true, so clearCache reports handled with no further checks.
        boolean handled = true;
        TMPluginResult.Status status = TMPluginResult.Status.OK;

        Runnable runAction = null;

        try {
            if (action.equals("clearCache")) {
                ((WVUCWebView) mWebView).clearCache(true);
            } else {
                if (action.equals("goBack")) {
                    if (((WVUCWebView) mWebView).canGoBack()) {
                        runAction = new Runnable() {
                            public void run() {
                                ((WVUCWebView) mWebView).goBack();
                            }
                        };
                    }
                } else if (action.equals("goForward")) {
                    if (((WVUCWebView) mWebView).canGoForward()) {
                        runAction = new Runnable() {
                            public void run() {
                                ((WVUCWebView) mWebView).goForward();
                            }
                        };
                    }
                } else if (action.equals("goBackOrForward")) {
                    // goBackOrForward has no handler
                }

                // A null runAction covers unknown names, goBackOrForward and history that cannot
                // move, and each of these reports false.
                if (runAction != null) {
                    ((Activity)mContext).runOnUiThread(runAction);
                } else {
                    handled = false;
                }
            }

        } catch (Exception e) {
            // A failed cast of mWebView or mContext lands here and is reported as unhandled.
            e.printStackTrace();
            handled = false;
        }

        return handled;
    }
}
