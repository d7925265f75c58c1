/*
 * Keeps statistics values in memory, one key/value map per bizId inside a static map. putValue
 * creates a map for a bizId on first use, and clearValue drops it whole. Those two and getValue
 * synchronize on the class. getString and getBoolean read through getValue and narrow the result
 * by type.
 */
package com.alipay.android.msp.framework.statistics.cache;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class StatisticCache {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * A bizId for callers without a specific business; nothing in this class treats it differently
     * from other ids.
     */
    public static final int BIZ_ID_DEFAULT = -1;
    public static final String KEY_IS_FP_OPEN = "KeyIsFpOpen";
    public static final String KEY_IS_FP_PAY = "KeyIsFpPay";
    public static final String KEY_IS_BY_PWD = "KeyIsByPwd";
    public static final String KEY_SESSION_ID = "KeySessionId";

    /**
     * Keys are boxed bizIds, so lint's hint to use SparseArray for Integer keys is suppressed.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, Map<String, Object>> mCache = new HashMap<Integer, Map<String, Object>>();

    public static synchronized void clearValue(int bizId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("clearValue.(I)V", new Object[]{new Integer(bizId)});
            return;
        }
        // Drops every key for this bizId at once; an unknown bizId changes nothing.
        mCache.remove(bizId);
    }

    public static synchronized void putValue(int bizId, String key, Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("putValue.(ILjava/lang/String;Ljava/lang/Object;)V", new Object[]{new Integer(bizId), key, value});
            return;
        }
        Map<String, Object> kvMap;
        // An entry that exists but maps to null is replaced by a fresh map, so the put below never
        // hits a null inner map.
        if (mCache.containsKey(bizId) && mCache.get(bizId) != null)
            kvMap = mCache.get(bizId);
        else {
            kvMap = new HashMap<String, Object>();
            mCache.put(bizId, kvMap);
        }
        // A repeated key overwrites: putValue(3, KEY_IS_FP_PAY, true) then putValue(3,
        // KEY_IS_FP_PAY, false) leaves false.
        kvMap.put(key, value);
        return;
    }

    public static synchronized Object getValue(int bizId, String key) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getValue.(ILjava/lang/String;)Ljava/lang/Object;", new Object[]{new Integer(bizId), key});
        }
        // Stays null for an unknown bizId or key, and also when the key was stored with a null
        // value.
        Object value = null;
        if (mCache.containsKey(bizId)) {
            Map<String, Object> kvMap = mCache.get(bizId);
            if (kvMap.containsKey(key))
                value = kvMap.get(key);
        }
        return value;
    }

    /**
     * 这里是不是要加一个获取默认值
     * @param bizId
     * @param key
     * @return
     */
    public static String getString(int bizId, String key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getString.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(bizId), key});
        }
        // Any non-String value, such as a Boolean stored under KEY_IS_BY_PWD, yields null here
        // instead of a cast failure.
        Object value = getValue(bizId, key);
        if (value != null && value instanceof String)
            return (String) value;
        return null;
    }

    public static Boolean getBoolean(int bizId, String key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("getBoolean.(ILjava/lang/String;)Ljava/lang/Boolean;", new Object[]{new Integer(bizId), key});
        }
        Object value = getValue(bizId, key);
        if (value != null && value instanceof Boolean)
            return (Boolean) value;
        // Missing keys and non-Boolean values both give false, so callers cannot tell an absent
        // flag from one set to false.
        return false;
    }
}
