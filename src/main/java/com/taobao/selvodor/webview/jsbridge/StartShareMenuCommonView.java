/*
 * Answers the showSharedMenu script action with success when the constructor got an Activity, and
 * with an error when it got null. It opens no menu itself and ignores params.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.IpChange;

public class StartShareMenuCommonView extends WVApiPlugin {

    public static transient IpChange $ipChange;

    /**
     * Declares its own mContext, which hides the one inherited from WVApiPlugin. execute therefore
     * checks only the Activity passed to the constructor.
     */
    public Activity mContext;

    public StartShareMenuCommonView(Activity context) {
        mContext = context;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, wvCallBackContext});
        }
        if ("showSharedMenu".equals(action)) {
            if (mContext != null) {
                wvCallBackContext.success();
            } else {
                wvCallBackContext.error();
            }

            // Returns true for this action whichever reply was sent. Any other action returns
            // false.
            return true;
        }
        return false;
    }
}
