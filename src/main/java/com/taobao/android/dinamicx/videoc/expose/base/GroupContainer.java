/*
 * Extends the container contract with clearing of the whole group and with exposing deferred data
 * or re-running cached data across all targets.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

public interface GroupContainer<ExposeKey, ExposeData> extends ExposeContainer<ExposeKey, ExposeData> {
    /**
     * 清理所有的曝光对象
     */
    void clear();

    /**
     * 曝光所有目标中已延迟的数据
     */
    void exposeAll();

    /**
     * 重新曝光所有目标中缓存的数据
     */
    void resumeAll();
}
