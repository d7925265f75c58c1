package com.taobao.android.dinamicx.videoc.expose.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 曝光的根接口
 */
public interface Exposer<ExposeKey, ExposeData> {

    /**
     * 曝光指定的元素
     *
     * @param key      曝光元素的位置
     * @param loadable 曝光元素的数据
     * @param tag      曝光时的标识串
     */
    void expose(@NonNull ExposeKey key, @Nullable ExposeData loadable, String tag);

    /**
     * 延迟曝光源，曝光时要执行的数据。
     * 后续会将此数据用于[flushDeferred]方法。
     *
     * @param key      曝光元素的位置
     * @param loadable 延迟需要加载的数据。
     */
    void defer(@NonNull ExposeKey key, @Nullable ExposeData loadable);

    /**
     * 移除指定key的已延迟数据。
     */
    void removeDeferred(@NonNull ExposeKey key, String tag);

    /**
     * Cancels the key's scheduled task and parked data, marking the key as finished.
     */
    void remove(@Nullable ExposeKey key, String tag);

    /**
     * 移除曝光元素，取消其尚未执行的曝光任务并清除缓存中的数据。
     *
     * @param key 曝光元素的位置
     */
    void removeAndCancel(@Nullable ExposeKey key, String tag, boolean finished);

    /**
     * 以指定的标识串曝光所有已延迟的数据。
     */
    void flushDeferred(@NonNull String tag);

    /**
     * Retries exposures that were parked because canExpose returned false.
     */
    void flush();

    /**
     * 取出并清空所有已延迟的曝光数据。
     *
     * @return 已延迟的曝光数据
     */
    Map<ExposeKey, ExposeData> drain();

    /**
     * 启用曝光
     */
    void start();

    /**
     * 停止曝光。
     */
    void stop();
}
