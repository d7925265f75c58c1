/*
 * Keeps degrade switches per string key in a process cache backed by the "cashier_sync_degrade"
 * preference store, with one map for boolean flags and one for JSON objects. Writers persist the
 * value and update the matching cache. Readers check the cache first; otherwise they load from
 * preferences and cache what they read, so each key is read from disk at most once per process
 * unless it is written again. All four methods are static synchronized and lock the class, so the
 * maps are never touched concurrently through them. When $ipChange is set, each method forwards
 * its signature and arguments to it and skips its own body.
 */
package com.alipay.android.msp.framework.drm;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.storage.PrefUtils;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public final class DrmCompat {
    public static transient IpChange $ipChange;

    /**
     * Boolean flags by key; once an entry exists it fixes the answer for the rest of the process
     * until setDegrade overwrites it.
     */
    private static Map<String, Boolean> sCache = new HashMap();
    private static Map<String, JSONObject> sCacheObj = new HashMap();

    public static final String KEY_MSP_SWITCH_DEGRADE = "mspSwitchDegrade";

    public static synchronized void setDegrade(String key, int degrade) {
        boolean isDegrade = false;

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDegrade.(Ljava/lang/String;I)V", new Object[]{key, new Integer(degrade)});
            return;
        }

        LogUtil.record(2, "DrmCompat::setDegrade", key, "degrade=" + degrade);
        if (!TextUtils.isEmpty(key)) {
            // degrade is a percentage: this client is degraded with that probability
            int random = (int) (100.0 * Math.random());
            if (random < degrade) {
                isDegrade = true;
            }

            // Persisting the drawn result rather than the percentage keeps this client's outcome
            // the same across restarts until the next setDegrade draws again.
            PrefUtils.putBoolean("cashier_sync_degrade", key, isDegrade);
            sCache.put(key, isDegrade);
        }
    }

    public static synchronized void setDegrade(String key, JSONObject degrade) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDegrade.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{key, degrade});
            return;
        }
        LogUtil.record(2, "DrmCompat::setDegrade", key, "content=" + degrade);

        // An empty key is ignored, so nothing is stored or cached.
        if (!TextUtils.isEmpty(key)) {

            PrefUtils.putString("cashier_sync_degrade", key, degrade.toJSONString());
            sCacheObj.put(key, degrade);

        }
    }

    public static synchronized boolean isDegrade(String key, boolean defaultValue) {
        boolean degrade;

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isDegrade.(Ljava/lang/String;Z)Z", new Object[]{key, new Boolean(defaultValue)})).booleanValue();
        }
        // An empty key returns defaultValue and is not cached, so each call's own default is
        // honored.
        if (TextUtils.isEmpty(key)) {
            degrade = defaultValue;
        } else if (sCache.containsKey(key)) {
            degrade = sCache.get(key).booleanValue();
        } else {
            // When the preference is absent, the first caller's defaultValue is cached, so later
            // calls with a different default still get that first value.
            degrade = PrefUtils.getBoolean("cashier_sync_degrade", key, defaultValue);
            sCache.put(key, Boolean.valueOf(degrade));
        }

        return degrade;
    }

    @Nullable
    public static synchronized JSONObject isDegrade(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("isDegrade.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{key});

        }
        JSONObject degrade = null;
        if (TextUtils.isEmpty(key)) {
            degrade = null;
        } else if (sCacheObj.containsKey(key)) {
            degrade = sCacheObj.get(key);
        } else {
            String degradeFromCache = PrefUtils.getString("cashier_sync_degrade", key, "");
            try {

                degrade = JSON.parseObject(degradeFromCache);

            } catch (Exception e) {
                LogUtil.printExceptionStackTrace(e);
            }
            // The result is cached even when it is null, for example after a parse failure, so
            // containsKey then holds and later calls return null without reading preferences
            // again.
            sCacheObj.put(key, degrade);
        }

        return degrade;
    }
}
