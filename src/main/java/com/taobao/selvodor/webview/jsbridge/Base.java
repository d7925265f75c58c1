/*
 * Adds an openWindow action to the WindVane base bridge handler and passes every other action to
 * the parent handler. openWindow parses the JSON params and adjusts the URL against the scheme of
 * the current page. It then opens the URL, optionally finishes the hosting Activity, and reports
 * success or a JSON error.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.api.WVBase;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;
import com.tmall.wireless.webview.config.TMUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Base extends WVBase {
    public static transient IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // When the static $ipChange hook is set, the call and its arguments go to ipc$dispatch and
        // the local body is skipped; the same guard opens each method in these files.
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        }
        if ("openWindow".equals(action)) {
            return openWindow(callback, params);
        }
        return super.execute(action, params, callback);
    }

    private boolean openWindow(WVCallBackContext callback, String params) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("openWindow.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;)Z", new Object[]{this, callback, params});
        }
        try {
            JSONObject callJson = new JSONObject(params);
            String url = callJson.optString("url");
            if (!TextUtils.isEmpty(url)){
                if(mWebView !=null){
                    // Passes the URL through formatUrlIfNeeded, together with the scheme taken
                    // from the page now loaded and https as the default.
                    url = TMUrlUtils.formatUrlIfNeeded(url, TMUrlUtils.getScheme(mWebView.getUrl(),"https"));
                }
                Util.openSelvodor(mContext,url,false);
            }
            // popBeforeOpen is read even when no url was given, so params of
            // {"popBeforeOpen":true} alone just close the page.
            boolean popBeforeOpen = callJson.optBoolean("popBeforeOpen", false);
            if (popBeforeOpen){
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
            callback.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("param is not valid json");
        }
        // Returns true even after a parse error, since the error has already been reported through
        // the callback.
        return true;
    }
}
