package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * Registered as WVImage. No action of it is called from this app's native side; pages get the no-handler answer.
 */
public class ImagePlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
