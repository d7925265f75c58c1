/*
 * Answers Flutter with the page name that UTPageHitHelper currently reports, then logs it. The
 * call's arguments are not read.
 */
package com.taobao.selvodor.bridge.executor;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTPageHitHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GetCurrentPageNameExecutor implements IPluginExecutor {
    /**
     * When set, execute passes the call to this object's ipc$dispatch and returns that value
     * instead.
     */
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }
                    // Whatever the helper returns, null included, is sent unchanged, and the log
                    // line runs only after the reply.
                    String currentPageName = UTPageHitHelper.getInstance().getCurrentPageName();
                    result.success(currentPageName);
                    Log.d(IPluginExecutor.PLUGIN_TAG,"currentPageName = "+currentPageName);

        return result;
    }
}
