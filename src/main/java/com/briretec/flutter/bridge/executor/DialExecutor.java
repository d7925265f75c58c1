/*
 * Opens the system dialer prefilled with the "tel" argument and replies "Y" right away; the reply
 * only means the dial screen was requested, not that a call was made.
 */
package com.briretec.flutter.bridge.executor;

import android.content.Intent;
import android.net.Uri;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.plugin.PluginExecutor;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DialExecutor implements PluginExecutor {


    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map argMap = (Map) call.arguments;
        String tel = (String)argMap.get("tel");
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(uri);
        // Required because the activity is started from the Application context rather than from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().startActivity(intent);
        result.success("Y");
        return result;
    }
}
