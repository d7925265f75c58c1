/*
 * Handles gotoBuyMedicine by starting the native Activity whose class is named in the Bundle given
 * at construction. That Bundle is passed on as extras, and the current Activity is then finished.
 * The page's name field fills the keyword extra only when the Bundle has no keyword.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class SelvodorSupervisionCode extends WVApiPlugin {
    public static transient IpChange $ipChange;
    public Context mContext;
    public Bundle mBundle;

    public SelvodorSupervisionCode(Context context, Bundle bundle) {
        this.mContext = context;
        this.mBundle = bundle;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = false;
        if ($ipChange != null) {
            ret = (Boolean) $ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        } else if ("gotoBuyMedicine".equals(action)) {
            ret = true;
            // For example, params {"name":"aspirin"} become a map whose name value is cast to
            // String.
            Map<?, ?> userInfo_map = JSON.parseObject(params, Map.class);

            if (mContext != null && mBundle != null && userInfo_map != null) {
                String keyword = (String) userInfo_map.get("name");

                String targetClassName = mBundle.getString("targetClass");
                // With no targetClass nothing is started, and neither success nor error is sent.
                if (targetClassName != null) {
                    Intent intent = new Intent();
                    // The class is looked up inside the application's own package.
                    intent.setClassName(mContext.getApplicationContext().getPackageName(), targetClassName);
                    // A Bundle that already has the keyword "cold" keeps it, while an empty or
                    // missing keyword takes the page's name. The Bundle is changed in place, so a
                    // value filled in here stays for later calls.
                    if(TextUtils.isEmpty(mBundle.getString("keyword"))){
                        mBundle.putString("keyword", keyword);
                    }
                    intent.putExtras(mBundle);
                    if (!(mContext instanceof Activity)) {
                        // Android needs NEW_TASK to start an Activity from a context that is not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);

                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }

                    callback.success();
                }
            } else {
                callback.error();
            }
        }
        return ret;
    }
}
