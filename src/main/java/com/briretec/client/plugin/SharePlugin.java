/*
 * Handles the "ShareItems" bridge action by parsing its JSON params and passing customItems and
 * auditStatus to the hosting BrowserActivity; other hosts are ignored. Any other action returns
 * false.
 */
package com.briretec.client.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.webview.BrowserActivity;

public class SharePlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if ("ShareItems".equals(action)) {
            handleShareItems(params);
            return true;
        }
        return false;
    }

    private void handleShareItems(String params) {
        JSONObject data;
        data = JSON.parseObject(params);
        if (data != null && mContext != null && mContext instanceof BrowserActivity) {
            String customItems = data.getString("customItems");
            // A missing auditStatus defaults to "2"; a key present with a null value stays null.
            String auditStatus = data.containsKey("auditStatus") ? data.getString("auditStatus") : "2";
            BrowserActivity activity = (BrowserActivity)mContext;
            activity.setCustomItems(customItems, auditStatus);
        }
    }
}
