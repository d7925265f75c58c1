/*
 * Pulls a marker id from the JSON reply of an AR detect service: it walks a fixed chain of nested
 * objects down to target_images and returns the first key there that is exactly 32 characters
 * long, or null when none is.
 */
package com.taobao.selvodor.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class MarkerUtil {

    public static transient IpChange $ipChange;

    public static String parseMarkerId(String jsonRes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseMarkerId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{jsonRes});
        }

        // A missing level makes getJSONObject return null, and the next call on it throws; nothing
        // in this method catches that.
        JSONObject jbj = JSON.parseObject(jsonRes);
        JSONObject resObj = jbj.getJSONObject("alibaba_ai_ar_service_detect_response");
        JSONObject results = resObj.getJSONObject("results");
        JSONObject arserver = results.getJSONObject("ar-server-result");
        JSONObject tiObj = arserver.getJSONObject("target_images");

        JSONObject tmp = tiObj;
        // Keys are checked in the key set's order, so with several 32-character keys the first one
        // met wins.
        for (String key : tmp.keySet()) {
            if (!TextUtils.isEmpty(key) && key.length() == 32) {
                return key;
            }
        }
        return null;
    }
}
