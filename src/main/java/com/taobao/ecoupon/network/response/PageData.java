/*
 * Serializable holder for one page of a list response, filled by DdtListResponseHelper; totalnum
 * stays -1 until a total is worked out.
 */
package com.taobao.ecoupon.network.response;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class PageData implements Serializable {
    private static final long serialVersionUID = -34070935591992221L;
    public List<?> data = null;
    public String errStr = "";
    public String errorCode = "";
    public String jsonData = "";
    public JSONObject rawJson;
    public long time;
    public int totalnum = -1;
}
