/*
 * Handles close and pop alike by finishing the activity that hosts the web view.
 */
package com.uc.alijkwebview.wireless.webview.plugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * Registered as Window: "close" (also "pop") closes the page that hosts the web view.
 */
public class WindowPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"close".equals(action) && !"pop".equals(action)) {
            return false;
        }
        // finish needs an Activity, so any other context gets RET_FAIL and nothing closes.
        if (!(mContext instanceof Activity)) {
            callback.error(WVResult.RET_FAIL);
            return true;
        }
        ((Activity) mContext).finish();
        // finish() schedules the activity's end rather than ending it at once, and success is sent
        // right after it.
        callback.success();
        return true;
    }
}
