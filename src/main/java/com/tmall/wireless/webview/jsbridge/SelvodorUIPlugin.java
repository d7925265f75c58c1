/*
 * Handles the JavaScript bridge action "inputCertificateCode" by turning its JSON parameters into
 * a query string on a fixed selvodor page URL and opening that URL through Util.openSelvodor.
 * execute logs each call, sends only that action to showInputCertCode and reports success or error
 * through the callback. Any other action returns false, meaning the plugin did not handle it. When
 * the static $ipChange hook is set, each method passes its name, signature and arguments to
 * ipc$dispatch and skips its own body.
 */
package com.tmall.wireless.webview.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SelvodorUIPlugin extends WVApiPlugin {
    public static transient IpChange $ipChange;
    public static final String PLUGIN_NAME = "SelvodorUIPlugin";

    public SelvodorUIPlugin() {
    }

    public boolean execute(String action, String params, WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean)change.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback})).booleanValue();
        } else {
            TaoLog.d("SelvodorUIPlugin", "SelvodorUIPlugin " + action + ":" + params);
            if ("inputCertificateCode".equals(action)) {
                // mContext is inherited from WVApiPlugin; without it no page can be opened, so the
                // caller gets error() and the action still counts as handled.
                if (this.mContext != null) {
                    this.showInputCertCode(params);
                    // success() is sent right after the open is requested, without waiting for the
                    // page to appear.
                    callback.success();
                } else {
                    callback.error();
                }

                return true;
            } else {
                return false;
            }
        }
    }

    private void showInputCertCode(String params) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showInputCertCode.(Ljava/lang/String;)V", new Object[]{this, params});
        } else {
            String url = "selvodor://page.selvodor/codeAvtivateService";
            // Null or empty params leave the bare URL. For example, {"a":1,"b":"x"} gives
            // ...codeAvtivateService?a=1&b=x, with the pairs in the JSONObject's entry order and
            // each value added in its string form.
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
                // An empty object adds no "?", so the URL stays unchanged.
                if (entries != null && !entries.isEmpty()) {
                    url = url + "?";
                    Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        url = url + (String)entry.getKey() + "=" + entry.getValue() + "&";
                    }
                    // drop the trailing separator
                    url = url.substring(0, url.lastIndexOf("&"));
                }
            }

            Util.openSelvodor(this.mContext, url, false);
        }
    }
}
