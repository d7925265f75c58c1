/*
 * Static entry points that start a payment account query or authorization and hand the bridge
 * callback to listener objects that answer it later.
 */
package com.briretec.client.webview.pay;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.pay.PayUtils;
import com.briretec.client.pay.business.RedPacketBusiness2;

public class PayAccountBridge {

    public static void loadPayAccountBindState(Context context, String params, WVCallBackContext callbackContext) {
        // Without a callback there is nowhere to send the result, so nothing is started.
        if (callbackContext == null) {
            return;
        }
        RedPacketBusiness2 business2 = new RedPacketBusiness2();
        // The business object goes to the listener so it can be destroyed once the query answers.
        business2.getUserInfo().setListener(new AccountQueryCallback(callbackContext, business2));
    }

    public static void payAccountAuthorization(Context context, String params, WVCallBackContext callbackContext) {
        if (callbackContext == null) {
            return;
        }
        // Authorization needs a FragmentActivity; with any other context nothing is started and
        // the callback gets no reply.
        if (context instanceof FragmentActivity) {
            PayUtils.defaultRequestAuth((FragmentActivity) context, "", new AuthCallback(callbackContext));
        }
    }
}
