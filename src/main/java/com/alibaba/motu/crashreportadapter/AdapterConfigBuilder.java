/*
 * Parses a config string such as a^2500&b^0 into a map from type to integer, here {a=2500, b=0}.
 */
package com.alibaba.motu.crashreportadapter;

import java.util.HashMap;
import java.util.Map;

public class AdapterConfigBuilder {

    public Map<String, Integer> builder(String content) {

        try {
            // Any exception while parsing, such as a non-numeric value or an entry without '^',
            // makes the whole result null instead of a partial map.
            if(content != null) {
                String[] typeList = content.split("\\&");
                if (typeList.length > 0) {
                    return buildBusinessType(typeList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    private Map<String, Integer> buildBusinessType(String[] typeList) {

        Map<String, Integer> map = new HashMap<>();

        for (int i = 0; i < typeList.length; i++) {

            String[] typeValue = typeList[i].split("\\^");

            if (typeValue.length > 0) {
                String type = typeValue[0];
                String valueStr = typeValue[1];
                if (type != null && valueStr != null) {
                    Integer value = Integer.valueOf(valueStr);
                    // A repeated type keeps the value of its last occurrence.
                    map.put(type, value);
                }
            }

        }

        return map;
    }
}
