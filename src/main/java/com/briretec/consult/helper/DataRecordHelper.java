/*
 * Builds a fresh string map of tracking parameters from a stage, title and visit id, adding the
 * current time in milliseconds and the SPMA value from UTHelper.
 */
package com.briretec.consult.helper;

import com.briretec.client.config.provider.UTHelper;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class DataRecordHelper {
    public static transient IpChange $ipChange;

    public static Map<String, String> buildParams(String stage, String title, String visitId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map)ipChange.ipc$dispatch("buildParams.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/util/Map;", new Object[] { stage, title, visitId });
        }
        // Each call returns a new HashMap, so callers may change it; null arguments are stored as
        // null values.
        Map<String, String> params = new HashMap<>();
        params.put("stage", stage);
        params.put("title", title);
        params.put("visitId", visitId);
        params.put("currentMs", String.valueOf(System.currentTimeMillis()));
        params.put("SPMA", UTHelper.SPMA);
        return params;
    }
}
