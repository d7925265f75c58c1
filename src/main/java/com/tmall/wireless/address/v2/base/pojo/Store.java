/*
 * An AddressInfo extended with a site detail and a chosen service type. It serializes to a JSON
 * string of the detail fields plus a selectType key.
 */
package com.tmall.wireless.address.v2.base.pojo;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.util.AddrLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Store extends AddressInfo {
    public static transient /* synthetic */ IpChange $ipChange;
    public Site.Detail siteDetail;
    public String selectServiceType;

    public String toJSONString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toJSONString.()Ljava/lang/String;", new Object[]{this});
        }
        // An empty string, not null, is returned when there is nothing to send: no detail, a
        // detail that failed to convert, or an empty service type.
        String ret = "";
        if (siteDetail == null) {
            return ret;
        }

        JSONObject jRet = siteDetail.toJSONObject();
        if (jRet == null || TextUtils.isEmpty(selectServiceType)) {
            return ret;
        }

        try {
            jRet.put("selectType", selectServiceType);
        } catch (JSONException e) {
            AddrLog.LOGE(Store.class.getSimpleName(), Log.getStackTraceString(e));
        }
        ret = jRet.toString();
        return ret;
    }
}
