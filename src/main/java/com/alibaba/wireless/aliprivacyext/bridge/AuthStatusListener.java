/*
 * Answers requestAuth once the permission flow reports back: a shown dialog yields the status code
 * under the caller's type name, and anything else yields the failure code with no data.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import com.alibaba.wireless.aliprivacy.AuthCallback;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacyext.AuthConverter;

import java.util.HashMap;
import java.util.Map;

class AuthStatusListener implements AuthCallback {
    final AuthHandler handler;
    final String type;
    final ResultCallback callback;

    AuthStatusListener(AuthHandler handler, String type,
                       ResultCallback callback) {
        this.handler = handler;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, AuthType authType, AuthStatus resultStatus) {
        // code 3: the permission request dialog was shown
        if (code == 3) {
            Map<String, Object> data = new HashMap<>(1);
            // e.g. type album ending SHOULD_SHOW_RATIONALE gives {album:-1}.
            data.put(type, AuthConverter.toStatusCode(resultStatus));
            handler.sendSuccess(callback, handler.successRet, "调用成功", data);
        } else {
            handler.sendError(callback, handler.failRet, "无法弹出申请授权对话框", null);
        }
    }
}
