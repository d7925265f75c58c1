/*
 * Holds one parsed atom event: its identifier, action type, params, raw JSON, the identifiers that
 * follow it, and callback lists.
 */
package com.briretec.dinamicX.eventChain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Description: 事件链原子事件实体
 */
public class AHAtomEventEntity {

    public String identifier;
    public String type;
    public JSONObject params;
    public JSONObject rawJson;
    public JSONArray next;
    public JSONObject callback;

}
