/*
 * WindVane plugin that exposes requestAuthStatus, openAuthSettings and requestAuth to web pages
 * under the name WVPrivacyManager. execute routes each action to the shared AuthHandler with the
 * plugin's inherited context and a per-call callback. toWVResult turns the handler's reply maps
 * into WindVane results.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HybridPrivacyPlugin extends WVApiPlugin {

    private static final AtomicBoolean registered = new AtomicBoolean(false);
    private final AuthHandler authHandler;

    {
        // HY_ codes let web callers tell success, bad parameters and failure apart in the ret
        // field.
        authHandler = new AuthHandler("HY_SUCCESS",
                "HY_PARAM_ERR", "HY_FAILED");
    }

    public HybridPrivacyPlugin() {
    }

    /**
     * Registers at most once per class load; a failed registration is swallowed and leaves the
     * flag false, so a later call can try again.
     */
    public static synchronized void register() {
        if (registered.get()) {
            return;
        }
        try {
            WVPluginManager.registerPlugin("WVPrivacyManager",
                    HybridPrivacyPlugin.class);
            registered.set(true);
        } catch (Throwable error) {
            // Ignore.
        }
    }

    @Override
    protected boolean execute(String action, String params,
                              WVCallBackContext callbackContext) {
        if ("requestAuthStatus".equals(action)) {
            onRequestAuthStatus(params, callbackContext);
            return true;
        }
        if ("openAuthSettings".equals(action)) {
            onOpenAuthSettings(params, callbackContext);
            return true;
        }
        if ("requestAuth".equals(action)) {
            onRequestAuth(params, callbackContext);
            return true;
        }
        // Unknown action names return false without any callback.
        return false;
    }

    private void onRequestAuthStatus(String params,
                                     WVCallBackContext callbackContext) {
        authHandler.requestAuthStatus(mContext, params,
                new AuthStatusCallback(this, callbackContext));
    }

    private void onOpenAuthSettings(String params,
                                    WVCallBackContext callbackContext) {
        authHandler.openAuthSettings(mContext, params,
                new OpenSettingsCallback(this, callbackContext));
    }

    private void onRequestAuth(String params, WVCallBackContext callbackContext) {
        authHandler.requestAuth(mContext, params,
                new RequestAuthCallback(this, callbackContext));
    }

    final WVResult toWVResult(Map<String, Object> result) {
        // A missing map, or one without ret, becomes the generic failure result.
        if (result == null || result.get("ret") == null) {
            return WVResult.RET_FAIL;
        }
        // The cast assumes ret is a String, as sendSuccess and sendError store it; e.g.
        // {ret:HY_SUCCESS, camera:1} becomes WVResult HY_SUCCESS with data camera=1.
        String ret = (String) result.get("ret");
        WVResult wvResult = new WVResult(ret);
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            if (!"ret".equals(entry.getKey())) {
                wvResult.addData(entry.getKey(), entry.getValue());
            }
        }
        return wvResult;
    }

}
