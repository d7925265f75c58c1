/*
 * Answers two bridge actions from the page's JSON: it checks whether an app is installed through
 * the package manager, or starts that app and falls back to a view intent for a url. The params
 * are parsed once, and the "android" value is shared by both branches. Any other action returns
 * false, so the bridge treats it as unhandled.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Registered as WVNative: "isInstall" {android: package} tells whether an app is installed,
 * "openApp" {android: package} or {url} opens it.
 */
public class NativePlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        // A null json, such as from null params, leaves pkg null. Then isInstall reports not
        // installed and openApp can only use the url.
        JSONObject json = JSON.parseObject(params);
        String pkg = json == null ? null : json.getString("android");
        if ("isInstall".equals(action)) {
            boolean installed = false;
            if (pkg != null && mContext != null) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that isn't
                    // installed, which leaves installed false; reaching the next line is the only
                    // proof needed.
                    mContext.getPackageManager().getPackageInfo(pkg, 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            WVResult result = new WVResult();
            // "installed" is sent as the string "true" or "false" either way. A missing app goes
            // through error, so the page gets a failure callback carrying installed=false.
            result.addData("installed", String.valueOf(installed));
            if (installed) {
                result.setSuccess();
                callback.success(result);
            } else {
                callback.error(result);
            }
            return true;
        }
        if ("openApp".equals(action)) {
            Intent intent = null;
            if (pkg != null && mContext != null) {
                // This is null when the package isn't installed or has no launcher activity, and
                // then the url fallback is tried.
                intent = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
            }
            // The url is used only when no launch intent was found, so {android:"x", url:"y"} with
            // x absent opens y.
            if (intent == null && json != null && json.getString("url") != null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("url")));
            }
            if (intent == null || mContext == null) {
                callback.error(WVResult.RET_FAIL);
                return true;
            }
            // NEW_TASK is needed because mContext need not be an Activity, and starting an
            // activity from a non-activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
                callback.success();
            } catch (Exception e) {
                callback.error(WVResult.RET_FAIL);
            }
            return true;
        }
        return false;
    }
}
