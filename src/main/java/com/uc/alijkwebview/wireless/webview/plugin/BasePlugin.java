/*
 * Handles only copyToClipboard. It reads text from the JSON params and puts it on the system
 * clipboard as plain text, or answers with a parameter error when text or the context is missing.
 */
package com.uc.alijkwebview.wireless.webview.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The container's base calls: "copyToClipboard" {text} puts text on the clipboard.
 */
public class BasePlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"copyToClipboard".equals(action)) {
            return false;
        }
        // Null params give a null object, so text stays null and the call ends as RET_PARAM_ERR.
        // An empty string still counts as text and is copied.
        JSONObject json = JSON.parseObject(params);
        String text = json == null ? null : json.getString("text");
        if (text == null || mContext == null) {
            callback.error(WVResult.RET_PARAM_ERR);
            return true;
        }
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label "text" only describes the clip; the content is the text value.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        callback.success();
        return true;
    }
}
