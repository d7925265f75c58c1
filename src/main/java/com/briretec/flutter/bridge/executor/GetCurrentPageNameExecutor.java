/*
 * Replies to a Flutter call with the name of the page currently tracked by UTPageHitHelper,
 * logging the name after the reply is sent. The call's arguments are ignored and the result object
 * is returned.
 */
package com.briretec.flutter.bridge.executor;

import android.util.Log;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.ut.mini.UTPageHitHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetCurrentPageNameExecutor
 * @Description: 获取当前的页面名称
 */
public class GetCurrentPageNameExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        UTPageHitHelper instance = UTPageHitHelper.getInstance();
        String currentPageName = instance.getCurrentPageName();
        result.success(currentPageName);
        Log.d("PluginExecutor", "currentPageName = " + currentPageName);
        return result;
    }
}
