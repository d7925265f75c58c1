/*
 * Answers the "getInfo" bridge call with build fields and, when the plugin has a context, the
 * display metrics. Every value is sent as a string, and the call always succeeds. Other actions
 * return false so the bridge reports that no handler took them.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.util.DisplayMetrics;

/**
 * Registered as TBDeviceInfo: "getInfo" answers the device's model, brand, system version and
 * screen size.
 */
public class DeviceInfoPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"getInfo".equals(action)) {
            return false;
        }
        WVResult result = new WVResult();
        result.addData("model", Build.MODEL);
        result.addData("brand", Build.BRAND);
        result.addData("platform", "android");
        result.addData("osVersion", Build.VERSION.RELEASE);
        // Screen fields are in pixels for the current display metrics; density is the scale
        // factor, such as "2.75" for 2.75 pixels per dp.
        if (mContext != null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            result.addData("screenWidth", String.valueOf(dm.widthPixels));
            result.addData("screenHeight", String.valueOf(dm.heightPixels));
            result.addData("density", String.valueOf(dm.density));
        }
        result.setSuccess();
        callback.success(result);
        return true;
    }
}
