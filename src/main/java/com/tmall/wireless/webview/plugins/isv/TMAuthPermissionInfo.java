/*
 * Parses a server JSON reply into a list of API permission entries, each pairing an API name with
 * whether it needs authorization. The constructor reads the "apiList" object and turns each of its
 * keys into one entry. toString reports only how many entries were parsed.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.taobao.windvane.util.TaoLog;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.util.TMTimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TMAuthPermissionInfo {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Default lifetime in milliseconds: 86400000 is 24 × 60 × 60 × 1000, one day.
     */
    private long expireTime = 86400000;
    /**
     * Taken from the server clock when the object is built, not from the device clock.
     */
    private long lastloadTime = TMTimeUtil.getServerTimestamp();
    private List<ApiInfo> apiInfoList = new ArrayList<ApiInfo>();

    public static final String KEY_API_LIST = "apiList";
    public static final String KEY_NAME = "name";
    public static final String KEY_NEEDAUTH = "needAuth";

    public class ApiInfo {
        public String name;
        public boolean needAuth;
    }

    public TMAuthPermissionInfo(JSONObject data) {

        try {

            // optJSONObject yields null when "apiList" is absent or is not an object, so such
            // input leaves the list empty. A null data argument throws here and is caught below,
            // which also leaves the list empty.
            JSONObject jsObj = data.optJSONObject(KEY_API_LIST);
            if (jsObj != null) {
                Iterator<String> iter = jsObj.keys();
                while (iter.hasNext()) {
                    ApiInfo apiInfo = new ApiInfo();
                    apiInfo.name = iter.next();
                    // A value that is missing or not a boolean reads as false. For example,
                    // {"apiList":{"getUser":true,"share":"x"}} gives getUser=true and share=false.
                    apiInfo.needAuth = jsObj.optBoolean(apiInfo.name);
                    apiInfoList.add(apiInfo);
                }
            }
        } catch (Exception e) {
            TaoLog.e("TMAuthPermissionInfo", "Parse permission error");
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this})
                : "TMAuthPermissionInfo [expireTime=expireTime, tokenValid=tokenValid, apiInfoList="
                        + apiInfoList.size() + "]";
    }

}
