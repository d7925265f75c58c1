/*
 * Lets a web page open WeChat through the openApp action when WeChat is installed.
 */
package com.taobao.selvodor.dr.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.selvodor.utils.DialogHelper;
import com.uc.thirdparty.social.sdk.wechat.WechatUtils;

/**
 * 微信打开app
 */

public class OpenAppPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String message, WVCallBackContext context) {
        // If WeChat is missing, a toast is shown and execution falls through to return false, the
        // same result as an unknown action.
        if ("openApp".equals(action)) {
            if (WechatUtils.isWechatInstalled()) {
                WechatUtils.getWXAPI().openWXApp();
                return true;
            } else {
                DialogHelper.showToastOrNetworkError("您没有安装微信");
            }
        }
        return false;
    }
}
