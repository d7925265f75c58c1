/*
 * JS bridge handler for a custom web view that serves two actions, and only while the context is a
 * LightsWebViewHalfPopUpActivity. One sets the page's title and subtitle from JSON; the other is a
 * back action that either navigates the web view back or closes the activity. Any other action, or
 * any other context, returns false, leaving the action unhandled here.
 */
package com.briretec.lights.webview;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.lights.activity.LightsWebViewHalfPopUpActivity;
import com.briretec.lights.uc.LightsCustomWebView;
import com.uc.alijkwebview.taobao.webview.bridge.PermissionBridgePlugin;
import com.uc.alijkwebview.taobao.webview.bridge.WebAppInterfacePlugin;

public class CustomWebViewPlugin implements WebAppInterfacePlugin.JsBridgeHandler {
    Context context;

    LightsCustomWebView webView;

    public CustomWebViewPlugin(Context context, LightsCustomWebView webView) {
        this.context = context;

        this.webView = webView;
    }

    @Override
    public boolean handle(String action, String params, WVCallBackContext callbackContext) {
        if ("setCustomPageTitle".equals(action) && context != null && context instanceof LightsWebViewHalfPopUpActivity) {
            setPageTitle(params, callbackContext);

            return true;
        }

        if ("pop".equals(action) && context != null && context instanceof LightsWebViewHalfPopUpActivity) {
            // The back decision depends on the registered "SelvodorReg" object; when that object
            // is absent, the action still returns true but no callback is sent.
            Object regPlugin = webView.getJsObject("SelvodorReg");

            if (regPlugin != null) {
                PermissionBridgePlugin pbp = (PermissionBridgePlugin) regPlugin;
                // Goes back only when fireBackEvent returns true and the web view has history;
                // otherwise the activity finishes, for example on the first page.
                if (pbp.fireBackEvent() && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((Activity) context).finish();
                }

                callbackContext.success();
            }

            return true;
        }

        return false;
    }

    private void setPageTitle(String params, WVCallBackContext callbackContext) {
        try {
            // Params must be a JSON object with a non-empty "title"; "subTitle" is optional. A
            // missing title reports its own error, and any exception here reports "webview
            // exception".
            JSONObject object = JSON.parseObject(params);

            String title = object.getString("title");
            String subTitle = object.getString("subTitle");

            if (TextUtils.isEmpty(title)) {
                callbackContext.error("title cannot be null");

                return;
            }

            callbackContext.success();
            ((LightsWebViewHalfPopUpActivity) context).setTitles(title, subTitle);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error("webview exception");
        }
    }
}
