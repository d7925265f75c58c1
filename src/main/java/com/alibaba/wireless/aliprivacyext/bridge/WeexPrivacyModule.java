/*
 * Weex module registered under the name privacyManager, holding an AuthHandler with WX_ result
 * codes.
 */
package com.alibaba.wireless.aliprivacyext.bridge;

import com.alibaba.wireless.aliprivacy.AuthLogger;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.concurrent.atomic.AtomicBoolean;

public class WeexPrivacyModule extends WXModule {

    private static AtomicBoolean registered = new AtomicBoolean(false);
    private AuthHandler resultHelper = new AuthHandler("WX_SUCCESS",
            "WX_PARAM_ERR", "WX_FAILED");

    /**
     * Registers at most once; a WXException is printed and leaves the flag false so a later call
     * retries, while a repeat call after success only logs.
     */
    public static synchronized void register() {
        if (registered.get()) {
            AuthLogger.log("ApWeexModule", "already registered");
            return;
        }
        try {
            WXSDKEngine.registerModule("privacyManager", WeexPrivacyModule.class);
            registered.set(true);
            AuthLogger.log("ApWeexModule", "registered");
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
