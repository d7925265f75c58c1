/*
 * Replies to a Flutter call with the identifier UTDevice.getUtdid returns for the application
 * context, ignoring the call's arguments.
 */
package com.briretec.flutter.bridge.executor;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.ut.device.UTDevice;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetUtdidExecutor
 */
public class GetUtdidExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        String utdid = UTDevice.getUtdid(GlobalConfig.getApplication());
        result.success(utdid);
        return result;
    }
}
