package com.briretec.im;

import com.alibaba.android.ark.AIMSyncPlusPackageDataHandler;

/**
 * 推送插件处理器
 */
public interface AHIMSyncPackageHandler {

    /**
     * 处理同步包
     *
     * @param callbackId
     * @param handler
     * @return
     */
    boolean handleSyncPackage(int callbackId, AIMSyncPlusPackageDataHandler handler);

    /**
     * 处理推送包
     *
     * @param callbackId
     * @param handler
     * @return
     */
    boolean handlePushPackage(int callbackId, AIMSyncPlusPackageDataHandler handler);
}
