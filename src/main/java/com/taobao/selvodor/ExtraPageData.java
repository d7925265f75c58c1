/*
 * A PageData that also holds a response JSON object. setResultJson stores it, and getExtra and
 * getExtraList look up a key and convert that value to the requested type. They do this by turning
 * the value into text and parsing it again with fastjson.
 */
package com.taobao.selvodor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.response.PageData;

import java.util.List;

public class ExtraPageData extends PageData {
    /**
     * Null until setResultJson is called; DdtListExtraResponseHelper sets it only for successful
     * responses.
     */
    private JSONObject mResultJson;
    public static transient IpChange $ipChange;

    public void setResultJson(JSONObject result) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setResultJson.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
        } else {
            this.mResultJson = result;
        }
    }

    public <T> T getExtra(String key, Class<T> outClass) {
        IpChange change = $ipChange;
        if (change != null) {
            return (T) change.ipc$dispatch("getExtra.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, key, outClass});
        }
        // Returns null when no JSON is stored or the key is absent.
        if (this.mResultJson == null || !this.mResultJson.containsKey(key)) {
            return null;
        }
        // For example, a value {"a":1} is turned back into text and parsed as an instance of
        // outClass.
        return JSON.parseObject(this.mResultJson.get(key).toString(), outClass);
    }

    public <T> List<T> getExtraList(String key, Class<T> outClass) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("getExtraList.(Ljava/lang/String;Ljava/lang/Class;)Ljava/util/List;", new Object[]{this, key, outClass});
        }
        if (this.mResultJson == null || !this.mResultJson.containsKey(key)) {
            return null;
        }
        // Same lookup as getExtra, but the value is parsed as a JSON array into a list of
        // outClass.
        return JSON.parseArray(this.mResultJson.get(key).toString(), outClass);
    }
}
