/*
 * Reads one entry from the SecurityGuardManager static data store, chosen by the "key" argument,
 * and sends it to Flutter. An empty key is answered with a "params error". Any exception thrown
 * during the lookup is answered with an error that carries the exception. When the manager or its
 * store component is null, no reply is sent at all.
 */
package com.taobao.selvodor.bridge.executor;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 获取阿里安全的保全数据
 */
public class GetSecurityExtraDataExecutor implements IPluginExecutor {

    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, call, result});
        }
        try {
            // argument("key") reads from map arguments; a missing key gives null, which the empty
            // check treats the same as "".
            String stripKey = (String)call.argument("key");

            if(!TextUtils.isEmpty(stripKey)){
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(GlobalConfig.getApplication());

                if (securityGuardManager != null) {
                    IStaticDataStoreComponent staticDataStoreComponent = securityGuardManager.getStaticDataStoreComp();
                    if (staticDataStoreComponent != null) {
                        result.success(staticDataStoreComponent.getExtraData(stripKey));
                        // Returning here skips the log below, so that log runs only after an error
                        // reply, or when the manager or component was null.
                        return result;
                    }
                }
            }else{
                result.error("params error","key empty","");
            }

        } catch (Exception ex) {
            // The exception object itself is passed as the error details.
            result.error("execute exception","Exception", ex);
        }

        Log.d(IPluginExecutor.PLUGIN_TAG,"GetSecurityExtraDataExecutor called success");
        return result;
    }
}
