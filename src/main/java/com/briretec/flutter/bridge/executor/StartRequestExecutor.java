/*
 * Builds a DianApiInData from a Flutter call's arguments and starts it through a new
 * FlutterRemoteBusiness. Its ApiRequestCallback listener replies to the same result later, so
 * execute returns before any response arrives. useAuth "1" sets NEED_ECODE. useHttpPost "0"
 * selects startRequest, and any other value, including none, selects startPostRequest. The "para"
 * map supplies the request parameters.
 */
package com.briretec.flutter.bridge.executor;

import android.util.Log;

import com.briretec.flutter.bridge.c.FlutterRemoteBusiness;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: StartRequestExecutor
 */
public class StartRequestExecutor implements PluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Object object = methodCall.arguments();
        final Map<String, Object> params = (Map<String, Object>) object;
        String api_name = (String) params.get("api_name");
        String version = (String) params.get("version");
        String useHttpPost = (String) params.get("useHttpPost");
        String useAuth = (String) params.get("useAuth");
        Log.d("PluginExecutor", "startRequest apiName: " + api_name + "， version: " + version);
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(api_name);
        dianApiInData.setVERSION(version);
        // Calling equals on the literal means a missing useAuth (null) simply leaves NEED_ECODE
        // unset.
        if ("1".equals(useAuth)) {
            dianApiInData.setNEED_ECODE(true);
        }
        final FlutterRemoteBusiness callback = new FlutterRemoteBusiness();
        Map<String, Object> detailParaMap = (Map<String, Object>) params.get("para");
        Log.d("PluginExecutor", "startRequest detailParaMap.size(): " + (detailParaMap == null ? 0 : detailParaMap.size()));
        if (detailParaMap != null && detailParaMap.size() > 0) {
            Set<Map.Entry<String, Object>> entrySet = detailParaMap.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                String key = entry.getKey();
                // Each value is flattened with String.valueOf, so 3 becomes "3", true becomes
                // "true" and null becomes "null".
                String valueStr = String.valueOf(entry.getValue());
                Log.d("PluginExecutor", "startRequest key: " + key + ", valueStr: " + valueStr);
                dianApiInData.addDataParam(key, valueStr);
            }
        }
        // The listener must be attached before either start call below. It receives this client so
        // it can destroy it after answering, and it receives params so the reply can echo them.
        callback.setRemoteBusinessRequestListener(new ApiRequestCallback(this, result, params, callback));

        if ("0".equals(useHttpPost)) {
            callback.startRequest(dianApiInData, null, 101);
        } else {
            callback.startPostRequest(dianApiInData, null, 101);
        }
        Log.d("PluginExecutor", "startRequest after call startRequest");
        return result;
    }
}
