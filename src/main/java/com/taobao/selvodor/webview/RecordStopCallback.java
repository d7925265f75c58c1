/*
 * Answers the stopRecord bridge call once recording stops, sending success with JSON such as
 * {"stopRecord":true}, where the value is the flag the manager reports.
 */
package com.taobao.selvodor.webview;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.nurse.NurseAudioRecordManager;

import java.util.HashMap;
import java.util.Map;

class RecordStopCallback extends NurseAudioRecordManager.StopCallback {

    final RecordApiPlugin plugin;
    final WVCallBackContext callBack;

    RecordStopCallback(RecordApiPlugin plugin, WVCallBackContext callBack) {
        this.plugin = plugin;
        this.callBack = callBack;
    }

    @Override
    public void onStopped(boolean flag) {
        Map<String, Boolean> map = new HashMap<>();
        map.put("stopRecord", flag);
        callBack.success(JSON.toJSONString(map));
    }
}
