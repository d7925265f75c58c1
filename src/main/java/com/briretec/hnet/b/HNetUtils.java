/*
 * Request-id, single-element JSON array and first-or-null list helpers.
 */
package com.briretec.hnet.b;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.UUID;

public class HNetUtils {

    /**
     * The UUID's first 16 characters hold one hyphen, so removing it leaves 15 hex digits, to
     * which " 0" is appended.
     */
    public static String newRequestId(){
        return UUID.randomUUID().toString().substring(0, 16).replace("-", "") + " 0";
    }


    public static JSONArray toJsonArray(String path){
        JSONArray keys = new JSONArray();
        keys.add(path);
        return keys;
    }

    public static String firstOrNull(List<String> list){
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
