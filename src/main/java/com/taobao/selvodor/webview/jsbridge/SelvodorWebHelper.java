/*
 * Passes the boolean flag of the page's onWebScrollTop action to the OnWebScrollListener given at
 * construction.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class SelvodorWebHelper extends WVApiPlugin {
    public static transient IpChange $ipChange;
    public Context mContext;
    private OnWebScrollListener mOnWebScrollListener;

    public SelvodorWebHelper(Context context, OnWebScrollListener onWebScrollListener) {
        this.mContext = context;
        mOnWebScrollListener = onWebScrollListener;
    }

    /**
     * The host implements this to receive the flag each time the page sends onWebScrollTop.
     */
    public interface OnWebScrollListener {
        void onScrollTop(boolean isTop);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = false;
        if ($ipChange != null) {
            ret = (Boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        } else if ("onWebScrollTop".equals(action)) {
            ret = true;
            Map<?, ?> userInfo_map = JSON.parseObject(params, Map.class);

            // Success is sent whenever the params parse and a context exists, even when no
            // listener is registered.
            if (mContext != null && userInfo_map != null) {
                // For example, {"flag":true} gives true; flag must be a JSON boolean for this cast
                // to hold.
                Boolean isTop = (Boolean) userInfo_map.get("flag");
                if (mOnWebScrollListener != null) {
                    mOnWebScrollListener.onScrollTop(isTop);
                }
                callback.success();
            } else {
                callback.error();
            }
        }
        return ret;
    }
}
