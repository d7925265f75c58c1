/*
 * Lets a web page set the native action bar title through setTitle, unless the loaded URL has
 * disableSetTitle=true. execute checks isSetTitleEnable first, and only then does
 * setActionBarTitle parse the params. The title is passed to the hosting DdtBaseActivity. Any
 * other host, a missing title, or an exception is reported to the page as an error.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;

public class SelvodorPage extends WVApiPlugin {
    public static transient IpChange $ipChange;
    /**
     * This field is public and not final, so the action name matched by execute can be changed on
     * each instance.
     */
    public String ACTION_NAME_SET_TITLE = "setTitle";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = false;
        if ($ipChange != null) {
            ret = (Boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        } else if (ACTION_NAME_SET_TITLE.equals(action) && isSetTitleEnable()) {
            ret = true;
            setActionBarTitle(params, callback);
        }

        return ret;
    }

    private void setActionBarTitle(String params, WVCallBackContext callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setActionBarTitle.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
        } else {
            try {
                JSONObject data = JSON.parseObject(params);
                // fastjson returns null for empty params, which falls into the webview not support
                // branch.
                if (data != null && mContext != null && mContext instanceof DdtBaseActivity) {
                    String title = data.getString("title");
                    if (title != null) {
                        ((DdtBaseActivity) mContext).showActionBar(data.getString("title"));
                        callback.success();
                    } else {
                        callback.error("title cannot be null");
                    }
                } else {
                    callback.error("webview not support");
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.error("webview exception");
            }
        }
    }

    private boolean isSetTitleEnable() {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("isSetTitleEnable.()Z", new Object[]{this});
        }
        boolean retValue = true;
        try {
            // For example, a URL with ?disableSetTitle=true turns the feature off, while any other
            // value, no such parameter, or no URL leaves it on.
            if (mWebView != null && TextUtils.isEmpty(mWebView.getUrl()) == false) {
                Uri uri = Uri.parse(mWebView.getUrl());
                if ("true".equals(uri.getQueryParameter("disableSetTitle"))) {
                    retValue = false;
                }
            }
        } catch (Exception t) {
            t.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return retValue;
    }
}
