/*
 * Replies with "Android " followed by the OS release string, for example "Android 11".
 */
package com.briretec.flutter.bridge.executor;

import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.taobao.selvodor.plugin.PluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetPlatformVersionExecutor
 */
public class GetPlatformVersionExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        // Any throwable is rethrown unchanged instead of being reported through result.error.
        try {
            String androidVersion = "Android " + Build.VERSION.getRELEASE();
            result.success(androidVersion);
            Log.d("PluginExecutor", "getPlatformVersion called success");
        } catch (Throwable throwable) {
            // 不包装，原样抛出
            throw sneakyThrow(throwable);
        }

        return result;
    }

    /**
     * Casts the throwable to the inferred unchecked type parameter and throws it, so checked
     * exceptions leave execute undeclared and unwrapped. The RuntimeException return type only
     * lets callers write "throw sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
