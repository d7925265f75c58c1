package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.selvodor.webview.jsbridge.WebAppInterface;

/**
 * WebAppInterface as registered by the web container, with a page-set handler that sees each call
 * first (a page that sets one, such as the half-screen web page, handles its own actions).
 */
public class WebAppInterfacePlugin extends WebAppInterface {

    public interface JsBridgeHandler {
        boolean handle(String action, String params, WVCallBackContext callbackContext);
    }

    private static JsBridgeHandler delegate;

    public static void setDelegate(JsBridgeHandler handler) {
        delegate = handler;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        JsBridgeHandler handler = delegate;
        if (handler != null && handler.handle(action, params, callback)) {
            return true;
        }
        return super.execute(action, params, callback);
    }
}
