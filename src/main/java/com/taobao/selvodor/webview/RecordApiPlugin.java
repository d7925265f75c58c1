/*
 * Exposes audio recording to web pages as a bridge plugin. The params JSON is parsed first, and a
 * parse failure or a null result fails the callback and returns false. startRecord passes the
 * orderId to NurseAudioRecordManager and returns true without replying; stopRecord asks the
 * manager to stop and replies later through RecordStopCallback. Any other action returns false.
 */
package com.taobao.selvodor.webview;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.nurse.NurseAudioRecordManager;
import com.taobao.diandian.util.LogFacade;

public class RecordApiPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        JSONObject paramsMap;
        try {
            paramsMap = JSON.parseObject(params);
        } catch (Exception e) {
            LogFacade.error("SelvodorNurseService", "parse params error: " + e.getMessage());
            callback.error();
            return false;
        }
        if(paramsMap == null){
            callback.error("paramsMap is null");
            return false;
        }
        NurseAudioRecordManager.StopCallback stopCallback = new RecordStopCallback(this, callback);
        switch (action){
            case "startRecord":
                // A missing orderId is passed on as null.
                String orderId = paramsMap.getString("orderId");
                NurseAudioRecordManager.getInstance().recordAudioByOrderId(orderId, "JsBridge_startRecord");
                return true;
            case "stopRecord":
                NurseAudioRecordManager.getInstance().stopRecord("JsBridge_stopRecord", stopCallback);
                return true;
            default:
                return false;
        }
    }
}
