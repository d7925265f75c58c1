/*
 * Completes one lightDownloadFile call. It replies with the data, message, status and trace fields
 * of the audit response, or with error code "1000" on failure.
 */
package com.selvodor.lights;

import com.briretec.im.upload.uc.audit.AuditCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LinkCallback implements AuditCallback {
    final LightsPlugin plugin;
    final MethodChannel.Result result;

    LinkCallback(LightsPlugin plugin, MethodChannel.Result result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        try {
            // org.json getString throws JSONException for a missing key. In that case the error
            // reply is sent instead, so a partial map is never returned.
            map.put("data", jsonObject.getString("data"));
            map.put("message", jsonObject.getString("message"));
            map.put("status", jsonObject.getString("status"));
            map.put("trace", jsonObject.getString("trace"));
            result.success(map);
        } catch (JSONException e) {
            e.printStackTrace();
            result.error("1000", "获取链接失败", "获取链接失败");
        }
    }

    @Override
    public void onFailure() {
        result.error("1000", "获取链接失败", "获取链接失败");
    }
}
