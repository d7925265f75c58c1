/*
 * Bridge plugin with one action, inputCertificateCode, which turns its JSON params into a query
 * string on a fixed page URL and opens that URL with PageRouter. Other actions return false.
 */
package com.taobao.alijk.webview.oldwebview;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.router2.PageRouter;

import java.util.Map;
import java.util.Set;

public class UIPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        TaoLog.d("SelvodorUIPlugin", "SelvodorUIPlugin " + action + ":" + params);
        if ("inputCertificateCode".equals(action)) {
            // Without a context the bridge gets an error but the action counts as handled.
            if (mContext != null) {
                activateByCode(params);
                callBackContext.success();
            } else {
                callBackContext.error();
            }
            return true;
        }
        return false;
    }

    /**
     * Example: {"code":"A1","type":2} gives ...?code=A1&type=2, in the parsed map's order. Values
     * are not URL-encoded. The trailing & is always the last one, so values containing & survive
     * the cut. Empty params, or an empty object, open the bare URL with no "?".
     */
    private void activateByCode(String params) {
        String url = "selvodor://page.selvodor/codeAvtivateService";
        if (!TextUtils.isEmpty(params)) {
            Map<String, Object> map = JSON.parseObject(params);
            Set<Map.Entry<String, Object>> entries = map.entrySet();
            if (entries != null && !entries.isEmpty()) {
                url += "?";
                for (Map.Entry<String, Object> entry : entries) {
                    url += entry.getKey() + "=" + entry.getValue() + "&";
                }
                int lastAndIndex = url.lastIndexOf("&");
                url = url.substring(0, lastAndIndex);
            }
        }
        PageRouter.openPage(mContext, url, false);
    }
}
