/*
 * Exposes a JavaScript bridge action, "show", that opens a native ID card keypad dialog prefilled
 * with the "text" parameter. Keypad input reaches the page later as "done" events through
 * IdCardKeypadCallback, which holds this plugin to reach its web view.
 */
package com.taobao.selvodor.webview.plugin;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alijk.view.IdCardKeypadDialog;

public class IdCardInputPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        TaoLog.d("SelvodorIDCardInputPlugin", "SelvodorIDCardInputPlugin " + action + ":" + params);
        // Any other action returns false, signalling that this plugin did not handle it.
        if ("show".equals(action)) {
            JSONObject paramObj = JSON.parseObject(params);
            if(mContext != null) {
                // The system soft keyboard is hidden first so it does not cover the keypad; this
                // needs an Activity with a decor view.
                if(mContext instanceof Activity){
                    View v = ((Activity)mContext).getWindow().peekDecorView();
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                IdCardKeypadDialog dialog = new IdCardKeypadDialog(mContext);
                dialog.setInputText(paramObj.getString("text"));
                dialog.setKeypadListener(new IdCardKeypadCallback(this));
                dialog.show();
                // Success is reported as soon as the dialog shows, before any input arrives; a
                // null context reports an error instead.
                callBackContext.success();
            } else {
                callBackContext.error();
            }
            return true;
        } else {
            return false;
        }
    }

}
