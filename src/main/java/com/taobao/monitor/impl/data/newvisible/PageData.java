package com.taobao.monitor.impl.data.newvisible;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面数据收集
 */

public class PageData {

    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * key --> 页面类名（有 extend 时追加 "_" + extend）
     * value --> 当前页面可视百分比
     */
    private static Map<String, Float> sData = new ConcurrentHashMap<>();

    /**
     * Sets the visible percent the page (its class name) must reach to count as shown.
     */
    public static void setPageVisiblePercent(String page, float percent) {
        sData.put(page, percent);
    }

    public static float getPageVisiblePercent(Class<?> clazz, String extend) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("getPageVisiblePercent.(Ljava/lang/Class;Ljava/lang/String;)F", new Object[]{clazz, extend})).floatValue();
        }
        // clazz must not be null. A null extend keys by the class name alone, while an empty
        // extend gives a different key ending in "_".
        String uuid = extend == null ? clazz.getName() : clazz.getName() + "_" + extend;
        Float data = sData.get(uuid);
        // Pages with no recorded percent count as fully visible.
        return data == null ? 1.0f : data.floatValue();
    }
}
