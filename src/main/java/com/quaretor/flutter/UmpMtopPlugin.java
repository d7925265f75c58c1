/*
 * Flutter plugin serving the method channel ump.flutter.io/mtop. A request call copies the API
 * name, version, session, auth and data type into a DianApiInData, adds every non-null para entry
 * as a string, and sends it by GET or POST through a fresh MtopRemoteBusiness. An
 * MtopRequestListener answers the result later. uploadImage passes the image path and an
 * MtopUploadListener to the upload call. Any other method answers notImplemented.
 */
package com.quaretor.flutter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.taobao.ecoupon.network.DianApiInData;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.upload.domain.b_2;
import mtopsdk.mtop.upload.e;

import org.json.JSONObject;

public class UmpMtopPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private Context context;

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        context = binding.a();
        // The channel name must match the one the Dart side uses.
        channel = new MethodChannel(binding.b().b(), "ump.flutter.io/mtop");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result) {
        if (call.method.equals("request")) {
            // data must be a map. needSession must be present, because unboxing a null Boolean
            // throws NullPointerException. The string fields may be null.
            Map requestData = (Map) call.a("data");
            String api_name = (String) requestData.get("api_name");
            String version = (String) requestData.get("version");
            String useHttpPost = (String) requestData.get("useHttpPost");
            String useAuth = (String) requestData.get("useAuth");
            boolean needSession = (Boolean) requestData.get("needSession");
            String instanceName = (String) requestData.get("instanceName");

            Log.d("UmpMtopPlugin","startRequest apiName: " + api_name +"\uff0c version: " + version);

            DianApiInData apiInData = new DianApiInData();
            apiInData.setAPI_NAME(api_name);
            apiInData.setVERSION(version);
            apiInData.setNEED_SESSION(needSession);
            // Only the exact string "1" sets the ecode flag. Null or any other value leaves it
            // unset.
            if ("1".equals(useAuth)) {
                apiInData.setNEED_ECODE(true);
            }

            apiInData.DATA_TYPE = (String) requestData.get("dataType");

            MtopRemoteBusiness remoteBusiness = new MtopRemoteBusiness();
            // A null or empty instanceName keeps the business's default instance.
            if (!TextUtils.isEmpty(instanceName)) {
                remoteBusiness.setInstanceId(instanceName);
            }

            // Wrapping the whole map turns a nested para map into a JSONObject; para {page: 1, q:
            // "tea"} adds params page="1" and q="tea". A para that is not a map yields null and
            // adds nothing.
            JSONObject jsonObject = new JSONObject(requestData);
            JSONObject para = jsonObject.optJSONObject("para");
            if(para != null && para.length() > 0) {
                Iterator keys = para.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = para.opt(key);
                    if (value != null) {
                        String valueStr = value.toString();
                        Log.d("UmpMtopPlugin","startRequest key: " + key + ", valueStr: " + valueStr);
                        apiInData.addDataParam(key, valueStr);
                    }
                }
            }

            // A new parser per request keeps lastResponse tied to this call only.
            ResponseCaptureBusiness responseBusiness = new ResponseCaptureBusiness(null);

            remoteBusiness.setRemoteBusinessRequestListener(new MtopRequestListener(this, result, remoteBusiness, responseBusiness));
            // Only the exact string "0" selects GET, and null or anything else sends POST. Both
            // use rpcId 101.
            if ("0".equals(useHttpPost)) {
                remoteBusiness.sendGet(apiInData, responseBusiness, 101);
            } else {
                remoteBusiness.sendPost(apiInData, responseBusiness, 101);
            }
            // The Flutter result is not answered here. MtopRequestListener replies when the
            // request completes.
            Log.d("UmpMtopPlugin","startRequest after call startRequest");

        } else if (call.method.equals("uploadImage")) {
            String path = (String) call.a("imagePath");
            MtopUploadListener uploadListener = new MtopUploadListener(this, result);
            b_2 uploadRequest = new b_2();
            uploadRequest.a(path);
            uploadRequest.b("tmallscanlogo");
            e.a().a(uploadRequest, uploadListener, true);
        } else {
            result.notImplemented();
        }
    }

}
