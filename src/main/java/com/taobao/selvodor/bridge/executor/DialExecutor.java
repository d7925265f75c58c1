/*
 * Opens the system dialer prefilled with the number sent from Flutter under "tel", then answers
 * "Y". The dialer is started from the application context returned by GlobalConfig.
 */
package com.taobao.selvodor.bridge.executor;

import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class DialExecutor implements IPluginExecutor {
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }

        // The number is appended after "tel:" unchanged; a missing key produces "tel:null".
        String telNum = (String)((Map)methodCall.arguments).get("tel");
        Uri uri = Uri.parse("tel:" + telNum);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_DIAL);
        it.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on an application
        // context, which has no task of its own.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().startActivity(it);
        // "Y" is sent once the intent is handed off and does not mean a call was placed.
        result.success("Y");

        return result;
    }
}
