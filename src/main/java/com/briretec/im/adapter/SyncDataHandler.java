/*
 * SDK sync-package handler registered by SyncManager. It declares the three object types it
 * accepts. It wraps each received payload's data and objectType in a SyncManager.SyncPayload and
 * passes each one, in list order, to the manager's current SyncListener.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMSyncData;
import com.alibaba.android.ark.AIMSyncDataExtend;
import com.alibaba.android.ark.AIMSyncPlusAck;
import com.alibaba.android.ark.AIMSyncPlusPackageDataHandler;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class SyncDataHandler implements AIMSyncPlusPackageDataHandler {

    final SyncManager owner;

    SyncDataHandler(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public ArrayList<Integer> SupportTypes() {
        ArrayList<Integer> types = new ArrayList<>();
        types.add(140100);
        types.add(140101);
        types.add(140102);
        return types;
    }

    @Override
    public String GetTag() {
        return null;
    }

    @Override
    public void OnReceived (ArrayList<AIMSyncData> payloads, AIMSyncDataExtend aimSyncDataExtend, AIMSyncPlusAck aimSyncPlusAck) {
        LogFacade.warn(SyncManager.TAG, "SyncData OnReceived：size = " + payloads.size());
        // Each payload triggers its own onSyncData call. The listener is read from the owner on
        // every payload, so a listener swapped in later takes effect at once.
        for (AIMSyncData payload : payloads) {
            SyncManager.SyncPayload syncPayload = new SyncManager.SyncPayload();
            syncPayload.body = payload.data;
            syncPayload.type = payload.objectType;
            owner.listener.onSyncData(syncPayload);
        }
    }
}
