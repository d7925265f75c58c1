/*
 * Reports the outcome of the settings step back through AuthHandler.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import android.content.Intent;

import com.alibaba.wireless.aliprivacy.core.settings.DialogActions;

import java.util.HashMap;
import java.util.Map;

class OpenSettingsIntentCallback implements DialogActions {
    final AuthHandler handler;
    final ResultCallback callback;

    OpenSettingsIntentCallback(AuthHandler handler, ResultCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Intent intent) {
        // The intent itself is not passed on; callers only see the open_settings action.
        Map<String, Object> result = new HashMap<>(1);
        result.put("action", "open_settings");
        handler.sendSuccess(callback, handler.successRet, "调用成功", result);
    }

    @Override
    public void onError(Exception e, Intent intent) {
        // The exception is discarded, and the reply uses the parameter-error code with no data.
        handler.sendError(callback, handler.paramErrRet, "调用失败", null);
    }

}
