/*
 * Adapts AHIMSyncPackageHandler to the SDK's sync service for one stored user. handleSyncPackage
 * adds a data handler for the type, and handlePushPackage removes it. Each call looks up the IM
 * manager for that user through the AIMEngine singleton and returns the SDK's boolean result.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMSyncPlusPackageDataHandler;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.im.AHIMSyncPackageHandler;

public class SyncHandlerRegistry implements AHIMSyncPackageHandler {

    private AIMUserId userId;
    public SyncHandlerRegistry(AIMUserId userId) {
        this.userId = userId;
    }

    @Override
    public boolean handleSyncPackage(int type, AIMSyncPlusPackageDataHandler handler) {
        return AIMEngine.GetAIMEngine().GetIMManager(userId).GetSyncService().AddSyncDataHandler(type, handler);
    }

    @Override
    public boolean handlePushPackage(int type, AIMSyncPlusPackageDataHandler handler) {
        // SyncManager.unregister relies on this method to detach a handler added through
        // handleSyncPackage.
        return AIMEngine.GetAIMEngine().GetIMManager(userId).GetSyncService().RemoveSyncDataHandler(type, handler);
    }
}
