/*
 * Implements the three script-facing permission actions: parse a JSON parameter string, map type
 * names through AuthConverter, call PrivacyManager, and answer through a ResultCallback.
 * Synchronous failures are reported at once through sendError. Permission results arrive later in
 * AuthRequestListener, AuthStatusListener or OpenSettingsIntentCallback, which call back into
 * sendSuccess, sendError and openSettings. Every reply carries the instance's ret code, so each
 * bridge builds its own handler with its own codes.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacyext.AuthConverter;
import com.alibaba.wireless.aliprivacyext.PrivacyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthHandler {

    public final String successRet;
    public final String failRet;
    public final String paramErrRet;

    /**
     * Arguments come in the order success, parameter error, failure, which differs from the field
     * order.
     */
    public AuthHandler(String successRet, String paramErrRet,
                       String failRet) {
        this.successRet = successRet;
        this.paramErrRet = paramErrRet;
        this.failRet = failRet;
    }

    /**
     * Unless disableRequestAuth is true, the permission is requested first and AuthRequestListener
     * decides whether settings still need opening; when it is true, the settings path starts
     * directly.
     */
    public void openAuthSettings(Context context, String params, ResultCallback callback) {
        JSONObject paramsObj = parseJson(params);
        if (paramsObj == null) {
            sendError(callback, paramErrRet, "参数异常", null);
            return;
        }
        String type = paramsObj.optString("type");
        boolean disableRequestAuth = paramsObj.optBoolean("disableRequestAuth", false);
        if (!disableRequestAuth) {
            try {
                AuthType authType = AuthConverter.toAuthType(type);
                PrivacyManager.getInstance().requestAuth(context, authType, new AuthRequestListener(this, context, callback, type));
                return;
            } catch (ApException e) {
                sendError(callback, paramErrRet, "不支持的类型", null);
                return;
            }
        }
        openSettings(context, callback, type);
    }

    /**
     * Needs a non-empty types array and an Activity context, since the status check casts it; a
     * missing or empty array gets the parameter error.
     */
    public void requestAuthStatus(Context context, String params, ResultCallback callback) {
        JSONObject paramsObj = parseJson(params);
        if (paramsObj == null) {
            sendError(callback, paramErrRet, "参数异常", null);
            return;
        }
        JSONArray types = paramsObj.optJSONArray("types");
        if (types != null && types.length() > 0) {
            try {
                // Keys are the caller's type names, so a repeated name keeps its last code; e.g.
                // ["camera","album"] with only camera granted gives {camera:1, album:-1}.
                Map<String, Object> result = new HashMap<>(2);
                for (int i = 0; i < types.length(); i++) {
                    String type = types.optString(i);
                    AuthType authType = AuthConverter.toAuthType(type);
                    int statusCode = AuthConverter.toStatusCode(PrivacyManager.getInstance().checkAuthStatus((Activity) context, authType));
                    result.put(type, statusCode);
                }
                sendSuccess(callback, successRet, "调用成功", result);
                return;
            } catch (ApException e) {
                sendError(callback, paramErrRet, "不支持的类型", null);
                return;
            }
        }
        sendError(callback, paramErrRet, "参数异常", null);
    }

    /**
     * Replies only after the permission flow finishes, through AuthStatusListener.
     */
    public void requestAuth(Context context, String params, ResultCallback callback) {
        JSONObject paramsObj = parseJson(params);
        if (paramsObj == null) {
            sendError(callback, paramErrRet, "参数异常", null);
            return;
        }
        String type = paramsObj.optString("type");
        try {
            AuthType authType = AuthConverter.toAuthType(type);
            PrivacyManager.getInstance().requestAuth(context, authType, new AuthStatusListener(this, type, callback));
        } catch (ApException e) {
            sendError(callback, paramErrRet, "不支持的类型", null);
        }
    }

    /**
     * Uses the DialogActions overload of requestAuth, whose outcome reports an open_settings
     * action instead of a status code.
     */
    void openSettings(Context context, ResultCallback callback, String type) {
        try {
            PrivacyManager.getInstance().requestAuth(context, AuthConverter.toAuthType(type), new OpenSettingsIntentCallback(this, callback));
        } catch (ApException e) {
            sendError(callback, paramErrRet, e.getMessage(), null);
        }
    }

    /**
     * Null or malformed text, including a top-level JSON array, yields null so callers answer with
     * the parameter error.
     */
    private JSONObject parseJson(String params) {
        if (params == null) {
            return null;
        }
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject(params);
        } catch (JSONException ignore) {
            return null;
        }
        return paramsObj;
    }

    /**
     * Data is copied first and message and ret are put after, so they override same-named data
     * keys; empty values are left out, and with no callback the reply is dropped.
     */
    final void sendSuccess(ResultCallback callback, String ret, String message,
                           Map<String, Object> data) {
        Map<String, Object> result = new HashMap<>(2);
        if (data != null) {
            result.putAll(data);
        }
        if (!TextUtils.isEmpty(message)) {
            result.put("message", message);
        }
        if (!TextUtils.isEmpty(ret)) {
            result.put("ret", ret);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    final void sendError(ResultCallback callback, String ret, String message,
                         Map<String, Object> data) {
        Map<String, Object> result = new HashMap<>(2);
        if (data != null) {
            result.putAll(data);
        }
        if (!TextUtils.isEmpty(message)) {
            result.put("message", message);
        }
        if (!TextUtils.isEmpty(ret)) {
            result.put("ret", ret);
        }
        if (callback != null) {
            callback.onError(result);
        }
    }

}
