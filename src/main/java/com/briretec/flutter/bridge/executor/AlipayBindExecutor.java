/*
 * Starts Alipay authorization for the "sign" string on the current top activity and hands the
 * Flutter result to an AlipayAuthCallback that answers it later. The method returns at once; an
 * empty sign or a missing top activity gets an immediate "params error" reply instead.
 */
package com.briretec.flutter.bridge.executor;

import android.app.Activity;
import android.text.TextUtils;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.pay.AlipayAuthHelper;
import com.taobao.selvodor.plugin.PluginExecutor;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AlipayBindExecutor implements PluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map<String, ?> arguments = (Map<String, ?>) call.arguments();
        String authStr = (String) arguments.get("sign");

        Activity activity = ActivityStack.getInstance().getTopActivity();

        if (TextUtils.isEmpty(authStr)) {
            result.error("params error", "key empty", "");
        } else {
            if (activity != null) {
                // No reply is sent here; the callback answers the result when authorization
                // finishes.
                AlipayAuthHelper.authorize(activity, authStr, "akdoctoralipay", new AlipayAuthCallback(this, result));
            } else {
                result.error("params error", "top activity null", "");
            }
        }
        return result;
    }
}
