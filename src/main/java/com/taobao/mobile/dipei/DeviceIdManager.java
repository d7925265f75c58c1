/*
 * Holds one device id per process. getDeviceId reads the id from memory or from the JSON cached in
 * the deviceId_store preferences. getDeviceIdAsync instead runs a DeviceIdTask, which falls back
 * to a DeviceIdBusiness network request when nothing is cached. A fetched id is kept in memory and
 * in preferences together with a created flag. readCachedDeviceId loads that flag so it is passed
 * to later requests.
 */
package com.taobao.mobile.dipei;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.diandian.util.LogUtil;
import com.taobao.mobile.dipei.login.DeviceIdBusiness;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {
    private static DeviceIdManager instance;

    /**
     * The most recent async lookup; it is handed back while not done, so callers that overlap
     * share one request.
     */
    private Future<String> future;
    String deviceId;
    /**
     * Set only by readCachedDeviceId from the deviceId_created preference and passed to
     * requestDeviceId, so it is false until a cache read has seen the flag.
     */
    private boolean deviceIdCreated;

    /**
     * Synchronized so that threads racing on first use cannot create two instances.
     */
    public static synchronized DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    private DeviceIdManager() {
    }

    /**
     * Returns null when the response is missing, not successful, has no data object, or lacks
     * device_id (getString throws, which is caught). Only a parsed id is saved.
     */
    final String fetchDeviceId(Context context) {
        String deviceId = null;

        DeviceIdBusiness deviceIdBusiness = new DeviceIdBusiness();
        MtopResponse response = deviceIdBusiness.requestDeviceId(deviceIdCreated);

        if (response != null && response.isApiSuccess() && response.getDataJsonObject() != null) {
            try {
                deviceId = response.getDataJsonObject().getString("device_id");
                // saveDeviceId also sets the in-memory deviceId field.
                saveDeviceId(context, deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return deviceId;
    }

    final String readCachedDeviceId(Context context) {
        String deviceId = null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("deviceId_store", Context.MODE_PRIVATE);
            // This key has to match the key written by saveDeviceId character for character.
            String deviceJson = sharedPreferences.getString("deviceId_jsoniInfo", "");

            // The flag only ever moves to true here; a missing preference leaves it unchanged.
            if (TextUtils.equals(sharedPreferences.getString("deviceId_created", "0"), "1")) {
                deviceIdCreated = true;
            }

            LogUtil.i("DeviceIdManager", "mydeviceId  getSharedPreferences  deviceInfo:" + deviceJson);
            if (!TextUtils.isEmpty(deviceJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(deviceJson);
                    // optString gives an empty string when the key is absent, so callers test with
                    // isEmpty rather than for null.
                    deviceId = jsonObject.optString("deviceId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceId;
    }

    private void saveDeviceId(Context context, String deviceId) {
        // A null or empty id is neither kept in memory nor written to preferences.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.deviceId = deviceId;

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        SharedPreferences sharedPreferences = context.getSharedPreferences("deviceId_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONObject json = new JSONObject(map);
        LogUtil.i("DeviceIdManager", "mydeviceId savejson:" + json.toString());
        editor.putString("deviceId_jsoniInfo", json.toString());
        editor.putString("deviceId_created", "1");
        // commit writes synchronously before returning, on whatever thread is running the fetch.
        editor.commit();
    }

    public Future<String> getDeviceIdAsync(Context context, String access) {
        Future<String> pendingTask = this.future;
        // A task that is still running is returned instead of starting another; a finished or
        // never-started one is replaced.
        if (pendingTask != null && !pendingTask.isDone()) {
            LogUtil.i("DeviceIdManager", "getDeviceID return last");
            return pendingTask;
        }

        LogUtil.i("DeviceIdManager", "getDeviceID work");
        pendingTask = new FutureTask<>(new DeviceIdTask(this, context));
        DeviceIdRunnable task = new DeviceIdRunnable(this, "getDeviceID task", (FutureTask) pendingTask);
        com.taobao.android.task.a_2.a(task);
        this.future = pendingTask;
        return pendingTask;
    }

    /**
     * Synchronous path that uses only memory and the preference cache, never the network. It
     * returns null or an empty string when nothing is cached.
     */
    public String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readCachedDeviceId(context);
        }
        return deviceId;
    }

}
