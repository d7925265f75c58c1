/*
 * Fetches a JSON value from the remote config through OrangeConfigCenter. It turns the value's
 * "catalogList" array into a list of JSON strings, one for each element's "content" object. The
 * helper is an eager singleton and holds no state of its own.
 */
package com.taobao.selvodor.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.TaoLog2;

import java.util.ArrayList;

/**
 * Reads catalog lists from the "selvodor_webconfig" config group.
 */
public class CatalogConfigHelper {
    private static CatalogConfigHelper instance = new CatalogConfigHelper();

    public static CatalogConfigHelper getInstance() {
        return instance;
    }

    private CatalogConfigHelper() {

    }

    private static String configGroup = "selvodor_webconfig";


    public String getConfigValue(String key){
        return OrangeConfigCenter.getInstance().getConfig(configGroup, key);
    }

    public ArrayList<String> getCatalogList(String key) {
        ArrayList<String> catalogList = null;

        String values = getConfigValue(key);

        try {
            // Expects a value shaped like {"catalogList":[{"content":{...}}]}. A value that does
            // not parse to such an object throws, and the catch logs the error.
            JSONArray jsonArray = JSONObject.parseObject(values).getJSONArray("catalogList");
            if (jsonArray != null) {
                // An absent or empty array leaves the result null rather than an empty list.
                if (jsonArray.size() > 0) {
                    catalogList = new ArrayList<>();
                    int count = jsonArray.size();

                    for (int index = 0; index < count; ++index) {
                        catalogList.add(jsonArray.getJSONObject(index).getJSONObject("content").toJSONString());
                    }
                }
            }
        } catch (Exception e) {
            TaoLog2.error("SelvodorTMConfigHelper", e.getMessage());
        }

        return catalogList;
    }
}
