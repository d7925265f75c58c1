/*
 * Carries business-defined tags in a private map, plus a msg that starts empty; instances come
 * only from fromMap, which copies the given entries in, so later changes to the caller's map do
 * not reach the object.
 */
package com.alibaba.android.umbrella.link.export;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public final class UMUserData {
    public static transient IpChange $ipChange;

    private String msg = "";

    private final Map<String, Object> userArgs = new HashMap<String, Object>();

    private UMUserData() {

    }

    /**
     * 从 Map 中生成 UMUserData 对象
     *
     * @param params 业务自定义的标签
     */
    public static UMUserData fromMap(@Nullable final Map<String, ?> params) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (UMUserData) change.ipc$dispatch("fromMap.(Ljava/util/Map;)Lcom/alibaba/android/umbrella/link/export/UMUserData;", new Object[]{params});
        } else {
            UMUserData log = new UMUserData();
            // A null or empty map yields an object with no tags rather than failing.
            if (params != null && !params.isEmpty()) {
                log.userArgs.putAll(params);
            }
            return log;
        }
    }

}
