/*
 * Answers a Flutter call with the app's version name from the AppVersionHelper singleton, ignoring
 * the call's arguments and returning the result object after replying.
 */
package com.briretec.flutter.bridge.executor;

import com.briretec.client.service.AppVersionHelper;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetClientSessionExecutor
 * @Description: 获取版本号
 */
public class GetClientSessionExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        String appVersionName = AppVersionHelper.getInstance().getVersionName();
        result.success(appVersionName);
        return result;
    }
}
