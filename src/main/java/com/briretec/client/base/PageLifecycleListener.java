package com.briretec.client.base;

import android.os.Bundle;

/**
 * 页面生命周期监听器，链接页面任务和执行任务的实体
 */
public interface PageLifecycleListener<T> {

    /**
     * 通知页面创建
     * @param page 页面实例对象
     * @param savedInstanceState Bundle信息
     */
    void trackPageCreated(T page, Bundle savedInstanceState);

    /**
     * 通知页面显现 onResume
     * @param page 页面实例对象
     */
    void trackPageAppear(T page);

    /**
     * 通知页面在hide onPause
     * @param page 页面实例对象
     */
    void trackPageDisappear(T page);

    /**
     * 通知页面退出 onDestroy
     * @param page 页面实例对象
     */
    void onPageDestroyed(T page);
}
