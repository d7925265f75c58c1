/*
 * Handles only toast. It shows the message from the JSON params as a short toast and reports
 * success, or a parameter error when the message or the context is missing.
 */
package com.uc.alijkwebview.wireless.webview.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Registered as Notification: "toast" {message} shows a short message.
 */
public class NotificationPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"toast".equals(action)) {
            return false;
        }
        JSONObject json = JSON.parseObject(params);
        String message = json == null ? null : json.getString("message");
        if (message == null || mContext == null) {
            callback.error(WVResult.RET_PARAM_ERR);
            return true;
        }
        // An empty message passes the null check and shows an empty toast. Success is sent once
        // show() has queued the toast, not after the toast appears.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        callback.success();
        return true;
    }
}
