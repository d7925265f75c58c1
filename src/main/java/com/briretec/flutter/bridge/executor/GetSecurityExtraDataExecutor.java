/*
 * Reads an entry from SecurityGuardManager's static data store by the "key" argument and replies
 * with it. A missing or empty key gets a "params error" reply. Any exception raised during the
 * lookup gets an "execute exception" reply that carries the exception as details.
 */
package com.briretec.flutter.bridge.executor;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetSecurityExtraDataExecutor
 * @Description:  查询加固存储的额外数据
 */
public class GetSecurityExtraDataExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        try {
            // argument() yields null when the key is absent, and TextUtils.isEmpty treats null the
            // same as "".
            String key = methodCall.argument("key");
            if (TextUtils.isEmpty(key)) {
                result.error("params error", "key empty", "");
            } else {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(GlobalConfig.getApplication());
                if (securityGuardManager != null) {
                    IStaticDataStoreComponent staticDataStoreComponent = securityGuardManager.getStaticDataStoreComp();
                    if (staticDataStoreComponent != null) {
                        String extraData = staticDataStoreComponent.getExtraData(key);
                        // The success path returns right away, so the log line at the end of the
                        // method is reached only through the other branches.
                        result.success(extraData);
                        return result;
                    }
                }
            }
        } catch (Exception exception) {
            result.error("execute exception", "Exception", exception);
        }
        Log.d("PluginExecutor", "GetSecurityExtraDataExecutor called success");
        return result;
    }
}
