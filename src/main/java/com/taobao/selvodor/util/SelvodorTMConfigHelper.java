/*
 * Reads settings from the selvodor_webconfig group through JKOrangeConfigCenterUtil using one
 * eagerly created instance. getTMStrConfig returns a raw value by key, and getAllConfigDataByName
 * parses such a value as JSON and collects each catalogList entry's content object as a JSON
 * string.
 */
package com.taobao.selvodor.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;

public class SelvodorTMConfigHelper {

    public static transient IpChange $ipChange;

    public static SelvodorTMConfigHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SelvodorTMConfigHelper) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/util/SelvodorTMConfigHelper;", new Object[0]);
        }
        return INSTANCE;
    }

    private SelvodorTMConfigHelper() {
    }

    /**
     * Group name passed with every key lookup in getTMStrConfig.
     */
    private static String SELVODOR_TM_CONFIG = "selvodor_webconfig";

    /**
     * Reads the key str from the "selvodor_webconfig" config group and returns it unchanged.
     */
    public String getTMStrConfig(String str) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTMStrConfig.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        }

        String config = JKOrangeConfigCenterUtil.getInstance().getConfig(SELVODOR_TM_CONFIG , str);
        return config;
    }


    public ArrayList<String> getAllConfigDataByName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList<String>) ipChange.ipc$dispatch("getAllConfigDataByName.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, name});
        }

        // The value must be a JSON object holding a catalogList array whose entries each carry a
        // content object.
        String contentJson = getTMStrConfig(name);
        ArrayList<String> allContents = null;
        try {
            JSONObject jsonObject = JSONObject.parseObject(contentJson);

            JSONArray jsonArray2 = jsonObject.getJSONArray("catalogList");
            // A missing or empty catalogList leaves the result null rather than an empty list, so
            // callers must check for null.
            if (jsonArray2 != null && jsonArray2.size() > 0) {
                allContents = new ArrayList<>();
                for (int i = 0, lenth = jsonArray2.size(); i < lenth; i++) {
                    JSONObject contentObject = jsonArray2.getJSONObject(i);
                    JSONObject content = contentObject.getJSONObject("content");
                    // An entry without a content object throws here; the catch only logs, so
                    // entries gathered before it are still returned.
                    allContents.add(content.toJSONString());
                }
            }
        } catch (Exception e) {
            // A null or non-JSON config value also ends up here, and the method then returns null.
            TaoLog.Loge("SelvodorTMConfigHelper", e.getMessage());
        }

        return allContents;
    }


    /**
     * Built when the class loads, so getInstance has an instance ready on its first call.
     */
    private static SelvodorTMConfigHelper INSTANCE = new SelvodorTMConfigHelper();
}
