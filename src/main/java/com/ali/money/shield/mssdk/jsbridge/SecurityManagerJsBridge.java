/*
 * Keeps one process-wide map of JS APIs keyed by API name and passes it to whichever host bridge
 * helper has been set. Call order matters: add the items, set the helper, then call
 * registerJSApi2Host; if no helper is set, registering only logs an error.
 */
package com.ali.money.shield.mssdk.jsbridge;

import android.support.annotation.NonNull;

import com.ali.money.shield.mssdk.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import static com.ali.money.shield.mssdk.util.Constants.TAG;

/**
 * MS SDK JS Bridge
 */
public class SecurityManagerJsBridge {

    public static HashMap<String, JsApiItem> sJSApiList = new HashMap<String, JsApiItem>();

    private static IHostJsBridgeHelper sHostJsBridgeHelper;

    public static synchronized void addJsApi(JsApiItem item) {
        if (item == null) {
            return;
        }
        // A second item with the same API name replaces the earlier one; a null item is skipped by
        // the check above.
        sJSApiList.put(item.getApiName(), item);
    }

    public static synchronized void addJsApi(@NonNull List<JsApiItem> apiList) {
        for (JsApiItem item : apiList) {
            addJsApi(item);
        }
    }

    public static void registerJSApi2Host() {
        registerJSApi2Host(sJSApiList);
    }

    public static void registerJSApi2Host(HashMap<String, JsApiItem> apiList) {
        if (sHostJsBridgeHelper != null) {
            boolean result = sHostJsBridgeHelper.registerJsApi2Host(apiList);
            if (!result) {
                LogUtil.error(TAG, "register JS API to host failed!");
            }
        } else {
            LogUtil.error(TAG, "sHostJsBridgeHelper is null!");
        }
    }

    public static void setHostJsBridgeHelper(IHostJsBridgeHelper helper) {
        sHostJsBridgeHelper = helper;
    }
}
