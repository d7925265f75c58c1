/*
 * Site only nests Detail, which holds the recipient and store fields and converts them to a
 * JSONObject that Store extends and serializes.
 */
package com.tmall.wireless.address.v2.base.pojo;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.util.AddrLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Site {

    public static class Detail {
        public static transient /* synthetic */ IpChange $ipChange;
        // book receipt
        public String recUserName;
        public String recCellPhone;
        // receipt store
        public String storeId;
        public String storeName;
        public String storeAddress;
        public String storePhone;

        public JSONObject toJSONObject() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (JSONObject) ipChange.ipc$dispatch("toJSONObject.()Lorg/json/JSONObject;", new Object[]{this});
            }

            JSONObject ret = null;
            try {
                // Each field is written under its own name. Android's org.json drops a key whose
                // value is null, so unset fields are absent from the result instead of appearing
                // as null.
                ret = new JSONObject();
                ret.put("recUserName", recUserName);
                ret.put("recCellPhone", recCellPhone);
                ret.put("storeId", storeId);
                ret.put("storeName", storeName);
                ret.put("storeAddress", storeAddress);
                ret.put("storePhone", storePhone);
            } catch (JSONException e) {
                AddrLog.LOGE(Detail.class.getSimpleName(), Log.getStackTraceString(e));
                // A JSONException discards any partial object, and the method returns null after
                // logging the stack trace.
                ret = null;
            }
            return ret;
        }
    }
}
