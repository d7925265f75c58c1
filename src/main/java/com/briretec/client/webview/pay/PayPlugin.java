/*
 * Routes payment bridge actions from web pages to their handlers, after logging every call with
 * its raw params.
 */
package com.briretec.client.webview.pay;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.briretec.client.pay.monitor.PayMonitor;

public class PayPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        PayMonitor.logPayEvent("WVPluginPay", "", "", params);

        // Returning true marks the action as handled; the handler answers the callback itself,
        // possibly later.
        if ("tradePay".equals(action)) {
            TradePayHandler.tradePay(mContext, params, callbackContext);
            return true;
        } else if ("loadPayAccountBindState".equals(action)) {
            PayAccountBridge.loadPayAccountBindState(mContext, params, callbackContext);
            return true;
        } else if ("payAccountAuthorization".equals(action)) {
            PayAccountBridge.payAccountAuthorization(mContext, params, callbackContext);
            return true;
        }

        // Unknown actions return false, so the bridge framework can treat them as not handled.
        return false;
    }

}
