/*
 * Adapts openAuthSettings replies to WindVane: each map is converted by the plugin and passed to
 * success or error, and nothing is sent when the callback context is null.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import java.util.Map;

class OpenSettingsCallback implements ResultCallback {
    final HybridPrivacyPlugin plugin;
    final WVCallBackContext callback;

    OpenSettingsCallback(HybridPrivacyPlugin plugin,
                         WVCallBackContext callbackContext) {
        this.plugin = plugin;
        this.callback = callbackContext;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        if (callback != null) {
            callback.success(plugin.toWVResult(data));
        }
    }

    @Override
    public void onError(Map<String, Object> data) {
        if (callback != null) {
            callback.error(plugin.toWVResult(data));
        }
    }
}
