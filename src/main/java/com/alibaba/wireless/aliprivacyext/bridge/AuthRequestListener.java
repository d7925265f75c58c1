/*
 * Handles the request step of openAuthSettings. When the dialog was shown and the status is
 * anything but first-time-or-never-again, it reports the resulting status; every other case falls
 * through to opening the app settings.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import android.content.Context;

import com.alibaba.wireless.aliprivacy.AuthCallback;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacyext.AuthConverter;

import java.util.HashMap;
import java.util.Map;

class AuthRequestListener implements AuthCallback {
    final AuthHandler handler;
    final Context context;
    final ResultCallback callback;
    final String type;

    AuthRequestListener(AuthHandler handler,
                        Context context, ResultCallback callback, String type) {
        this.handler = handler;
        this.context = context;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onResult(int code, AuthType authType, AuthStatus resultStatus) {
        // code 3: the permission request dialog was shown
        if (code == 3) {
            if (resultStatus == AuthStatus.FIRST_TIME_OR_NEVER_AGAIN) {
                // A shown dialog that ends in this status still leads to the settings screen.
                handler.openSettings(context, callback, type);
            } else {
                Map<String, Object> result = new HashMap<>(1);
                result.put("action", "open_settings");
                // Example: type camera ending GRANTED gives {action:open_settings, camera:1} plus
                // message and ret.
                result.put(type, AuthConverter.toStatusCode(resultStatus));
                handler.sendSuccess(callback, handler.successRet, "申请授权弹框成功", result);
            }
        } else {
            handler.openSettings(context, callback, type);
        }
    }
}
