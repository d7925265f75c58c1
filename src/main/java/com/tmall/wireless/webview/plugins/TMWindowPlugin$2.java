/*
 * Shows a toast with the JSON object's text, for its duration in milliseconds.
 */
package com.tmall.wireless.webview.plugins;

import android.text.TextUtils;

import com.taobao.selvodor.utils.MessageUtils;

import org.json.JSONObject;

public class TMWindowPlugin$2 implements Runnable {
    public JSONObject obj;

    public TMWindowPlugin$2(JSONObject obj) {
        this.obj = obj;
    }

    public void run() {
        String text = this.obj.optString("text");
        int length = this.obj.optInt("duration");
        // A missing or non-positive duration, which optInt reads as 0, falls back to 2000.
        if (length <= 0) {
            length = 2000;
        }
        // optString gives an empty string for a missing text, so no toast appears.
        if (!TextUtils.isEmpty(text)) {
            MessageUtils.showToast(text, length);
        }
    }
}
