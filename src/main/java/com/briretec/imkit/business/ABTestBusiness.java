/*
 * Builds and starts the remote call that asks the server to assign buckets for the experiments
 * impaas, notice_channel and enable_engine. The no-argument overload packs those names into a JSON
 * array string under the "experiment" parameter and delegates to the map overload. The map
 * overload copies each non-empty key into the request data and sends a null or empty value as "".
 * Results go to the request listener set beforehand, as ABTestHelper does.
 */
package com.briretec.imkit.business;

import android.text.TextUtils;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class ABTestBusiness extends BaseRemoteBusiness {

    public static final String API_GET_ABTEST_BUCKET = "mtop.briretec.common.im.user.abtest.divideBucket";

    public static final int REQUEST_TYPE_GET_ABTEST_BUCKET    = 1;

    /**
     * 获取abtest桶信息
     */
    public RemoteRequest getABTestBucket() {
        Map<String, String> exparam = new HashMap<>();
        JSONArray experimentList = new JSONArray();
        experimentList.put("impaas");
        experimentList.put("notice_channel");
        experimentList.put("enable_engine");

        // The parameter value is the array text, for example
        // ["impaas","notice_channel","enable_engine"].
        exparam.put("experiment", experimentList.toString());
        return getABTestBucket(exparam);
    }

    public RemoteRequest getABTestBucket(Map<String, String> exparam) {
        DianApiInData apiInData = new DianApiInData();
        apiInData.setAPI_NAME(API_GET_ABTEST_BUCKET);
        apiInData.setVERSION("1.1");

        // A null or empty map sends the request with no data parameters.
        if (null != exparam && exparam.size() > 0) {
            Set<String> keys = exparam.keySet();
            for (String key : keys) {
                if (null == key) {
                    continue;
                }
                String value = exparam.get(key);
                if (!TextUtils.isEmpty(key)) {
                    apiInData.addDataParam(key, TextUtils.isEmpty(value) ? "" : value);
                }
            }
        }

        // A null output class is passed here; BucketRequestCallback treats the result it receives
        // as a JSON string.
        return this.startRequest(apiInData, null, REQUEST_TYPE_GET_ABTEST_BUCKET);
    }
}
