/*
 * Exposes face verification to web pages through the WindVane JS bridge. execute handles only the
 * "verify" action. It parses the params JSON into a Map and passes that Map, with a callback, to
 * FaceVerifyHelper.startFaceVerify. The callback sends the outcome back to the page: it turns the
 * result Map into JSON text and calls success or error on the bridge callback. Any other action
 * returns false, which tells the bridge the action was not handled.
 */
package com.taobao.selvodor.dr.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.helper.FaceVerifyHelper;

import java.util.Map;

import org.json.JSONObject;

public class FaceVerifyWVPlugin extends WVApiPlugin {
    private final static String TAG = "FaceVerifyWVPlugin";
    public static transient IpChange $ipChange;
    @Override
    public boolean execute(String action, String params,
                           final WVCallBackContext callback) {
        // When the static $ipChange hook is set, the whole call goes to ipc$dispatch with its
        // signature string and arguments, and that Boolean is returned instead.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        } else {
            Log.d(TAG,"action: " + action + ", params:" + params);
            if("verify".equals(action)){
                // params must be a JSON object; fastjson parses an array into a list, and the cast
                // to Map would then throw.
                Map paraMap = (Map) JSON.parse(params);
                FaceVerifyHelper.IFaceVerifyCallback faceVerifyCallback = new FaceVerifyHelper.IFaceVerifyCallback() {

                    @Override
                    public void onSuccess(Map result) {
                        // This reads the plugin class's static $ipChange, because the anonymous
                        // callback declares no hook of its own.
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSuccess.(Ljava/util/Map;)V", new Object[]{this, result});
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        callback.success(jsonObject.toString());
                    }

                    @Override
                    public void onError(Map result) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/util/Map;)V", new Object[]{this, result});
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        callback.error(jsonObject.toString());
                    }
                };
                FaceVerifyHelper.startFaceVerify(faceVerifyCallback,paraMap);
                // Returns true whatever the verification outcome is; the page learns that outcome
                // only through callback.
                return true;
            }
            return false;
        }
    }
}
