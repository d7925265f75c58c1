/*
 * Receives sync pushes, optionally persists their items, and routes them to registered handlers by
 * bizType and objectType. enqueuePush moves the work onto a single-thread executor, where items
 * are either stored and later flushed from storage, or dispatched straight away without storage.
 * Dispatch itself runs through HimExecutor.post, groups the items, and hands each group to the
 * first matching data handler and to the first matching package handler. Stored items are flushed
 * only after start has set the ready flag, and a group read from storage is marked synced when its
 * handler acks or when no data handler exists.
 */
package com.briretec.him.sync;

import android.util.Base64;

import com.alibaba.android.ark.AIMSyncData;
import com.alibaba.android.ark.AIMSyncPlusPackageDataHandler;
import com.briretec.him.convert.HimExecutor;
import com.briretec.him.db.conversation.SyncDBHelper;
import com.briretec.him.sync.model.SyncDataModel;
import com.briretec.him.sync.model.SyncPushModel;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncManager {
    /**
     * A single thread keeps pushes and the ready switch in submission order, so a push enqueued
     * before start is processed before markReady.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by bizType; each list may hold several handlers, and lookup returns the first whose
     * types include the objectType.
     */
    private final Map<Integer, List<SyncDataHandler>> handlersByType = new ConcurrentHashMap();
    private Map<Integer, List<AIMSyncPlusPackageDataHandler>> packageHandlersByType = new ConcurrentHashMap();
    /**
     * Set on the executor thread and read in flushIfReady; volatile so the change is visible
     * across threads.
     */
    private volatile boolean ready = false;
    String tag;
    SyncDBHelper storage;

    public interface SyncFinishListener {
        void onFinish();
    }

    public SyncManager(String tag2, String sessionKey) {
        this.tag = tag2;
        this.storage = new SyncDBHelper(sessionKey);
        // Removes rows already marked synced, so only unconsumed items remain for later flushes.
        this.storage.deleteSyncedData();
    }

    /**
     * Until this runs, stored items wait; markReady then flushes what is in storage, including
     * items saved before start.
     */
    public void start() {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                SyncManager.this.markReady();
            }
        });
    }

    private void markReady() {
        this.ready = true;
        flushIfReady();
    }

    /**
     * A push without package data is ignored and its listener is never called. Otherwise
     * processing happens on the executor thread, so this returns at once.
     */
    public void enqueuePush(final SyncPushModel pushModel, final boolean saveFirst, final SyncFinishListener listener) {
        LogFacade.warn("HAIM.Sync", "[" + this.tag + "] addSyncMsgByPushModel:" + pushModel.mid);
        if (pushModel != null && pushModel.SyncPushPackage != null && pushModel.SyncPushPackage.Data != null && !pushModel.SyncPushPackage.Data.isEmpty()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    SyncManager.this.processPush(pushModel, saveFirst, listener);
                }
            });
        }
    }

    /**
     * Every item gets the package timestamp as seq. With saveFirst, the items are stored, the
     * listener is told, and a flush is requested if ready, so the items reach handlers from
     * storage and are marked synced on ack. Without it, the listener is told first and the items
     * go straight to dispatch with saved set to false, so their acks mark nothing.
     */
    private void processPush(SyncPushModel pushModel, boolean saveFirst, SyncFinishListener listener) {
        List<SyncData> syncDataList = toSyncDataList(pushModel);
        for (SyncData syncData : syncDataList) {
            syncData.seq = pushModel.SyncPushPackage.Timestamp;
        }
        if (saveFirst) {
            this.storage.insertSyncData(syncDataList);
            LogFacade.warn("HAIM.Sync", "[" + this.tag + "] " + pushModel.mid + " saved, to ack");
            listener.onFinish();
            // The flush dispatches whatever querySyncData returns from storage, not just the list
            // in hand.
            flushIfReady();
            return;
        }
        LogFacade.warn("HAIM.Sync", "[" + this.tag + "] " + pushModel.mid + " to ack");
        listener.onFinish();
        HimExecutor.post(new Runnable() {
            @Override
            public final void run() {
                SyncManager.this.dispatchUnsaved(syncDataList);
            }
        });
    }

    private void dispatchUnsaved(List<SyncData> syncDataList) {
        dispatchSyncData(syncDataList, false);
    }

    /**
     * Does nothing before markReady; after it, each call posts a separate flush task.
     */
    private void flushIfReady() {
        if (this.ready) {
            HimExecutor.post(new Runnable() {
                @Override
                public final void run() {
                    SyncManager.this.flushPending();
                }
            });
        }
    }

    private void flushPending() {
        dispatchSyncData(this.storage.querySyncData(), true);
    }

    /**
     * Copies bizType, objectType, the Base64 body and the push's channel into new items with
     * status 0; seq is filled in by processPush, and id keeps its default.
     */
    private ArrayList<SyncData> toSyncDataList(SyncPushModel pushModel) {
        ArrayList<SyncData> result = new ArrayList<>();
        if (pushModel != null && pushModel.SyncPushPackage != null && pushModel.SyncPushPackage.Data != null) {
            for (SyncDataModel model : pushModel.SyncPushPackage.Data) {
                SyncData syncData = new SyncData();
                syncData.bizType = model.BizType;
                syncData.objectType = model.ObjectType;
                syncData.channel = pushModel.channel;
                syncData.data = model.data;
                syncData.status = 0;
                result.add(syncData);
            }
        }
        return result;
    }

    /**
     * Adds the handler without checking for an existing entry and returns true; registration order
     * decides which handler findHandler picks.
     */
    public boolean registerHandler(int bizType, SyncDataHandler handler) {
        List<SyncDataHandler> handlers = this.handlersByType.get(Integer.valueOf(bizType));
        if (handlers == null) {
            handlers = new ArrayList<>();
            this.handlersByType.put(Integer.valueOf(bizType), handlers);
        }
        handlers.add(handler);
        return true;
    }

    /**
     * Returns the first handler under bizType whose getSyncTypeList contains objectType, or null
     * when none matches.
     */
    public SyncDataHandler findHandler(int bizType, int objectType) {
        List<SyncDataHandler> list = this.handlersByType.get(Integer.valueOf(bizType));
        if (list != null) {
            for (SyncDataHandler handler : list) {
                ArrayList<Integer> supportTypes = handler.getSyncTypeList();
                if (supportTypes != null && supportTypes.contains(Integer.valueOf(objectType))) {
                    return handler;
                }
            }
        }
        return null;
    }

    public boolean registerPackageHandler(int bizType, AIMSyncPlusPackageDataHandler handler) {
        List<AIMSyncPlusPackageDataHandler> handlers = this.packageHandlersByType.get(Integer.valueOf(bizType));
        if (handlers == null) {
            handlers = new ArrayList<>();
            this.packageHandlersByType.put(Integer.valueOf(bizType), handlers);
        }
        handlers.add(handler);
        return true;
    }

    /**
     * Returns false when no handler list exists for bizType; otherwise returns the result of
     * removing one occurrence of the handler.
     */
    public boolean unregisterPackageHandler(int bizType, AIMSyncPlusPackageDataHandler handler) {
        List<AIMSyncPlusPackageDataHandler> handlers = this.packageHandlersByType.get(Integer.valueOf(bizType));
        if (handlers == null || handlers.isEmpty()) {
            return false;
        }
        return handlers.remove(handler);
    }

    public AIMSyncPlusPackageDataHandler findPackageHandler(int bizType, int objType) {
        List<AIMSyncPlusPackageDataHandler> list = this.packageHandlersByType.get(Integer.valueOf(bizType));
        if (list != null) {
            for (AIMSyncPlusPackageDataHandler handler : list) {
                List<Integer> types = handler.SupportTypes();
                if (types != null && types.contains(Integer.valueOf(objType))) {
                    return handler;
                }
            }
        }
        return null;
    }

    /**
     * Each group is routed by its first item's bizType and objectType. A data handler gets the
     * group with an ack that marks it synced only when saved is true, and stored groups with no
     * data handler are marked synced at once. A package handler, if one exists, also receives the
     * group, decoded from Base64, whatever the data handler did; a group with neither handler is
     * logged as an error and left as it is.
     */
    private void dispatchSyncData(List<SyncData> syncDataList, boolean saved) {
        if (syncDataList != null && !syncDataList.isEmpty()) {
            LogFacade.warn("HAIM.Sync", "[" + this.tag + "] notifySyncData:" + syncDataList);
            ArrayList<ArrayList<SyncData>> groupedSyncData = SyncDataGrouper.groupSyncData(syncDataList);
            int size = groupedSyncData.size();
            for (int i = 0; i < size; i++) {
                ArrayList<SyncData> syncDataGrouped = groupedSyncData.get(i);
                if (syncDataGrouped.size() > 0) {
                    SyncData holderSyncData = syncDataGrouped.get(0);
                    SyncDataHandler handler = findHandler(holderSyncData.bizType, holderSyncData.objectType);
                    if (handler != null) {
                        // A fresh ack callback per group, so each group is marked synced on its
                        // own.
                        handler.onSyncReceived(syncDataGrouped, new SyncConsumeAckCallback(this, saved, syncDataGrouped));
                    } else if (saved) {
                        for (SyncData syncData : syncDataGrouped) {
                            LogFacade.warn("HAIM.Sync", "[" + this.tag + "] consumedMsgs on not handle: " + syncData);
                        }
                        this.storage.markSyncDataSynced(syncDataGrouped);
                    }
                    AIMSyncPlusPackageDataHandler packageDataHandler = findPackageHandler(holderSyncData.bizType, holderSyncData.objectType);
                    if (packageDataHandler != null) {
                        for (SyncData syncData2 : syncDataGrouped) {
                            LogFacade.warn("HAIM.Sync", "[" + this.tag + "] notifyAIMSyncData:OnReceived:" + syncData2);
                        }
                        packageDataHandler.OnReceived(toAimSyncData(syncDataGrouped), null, null);
                    }
                    if (handler == null && packageDataHandler == null) {
                        for (SyncData syncData3 : syncDataGrouped) {
                            LogFacade.error("HAIM.Sync", "[" + this.tag + "] sync data not handle: " + syncData3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes each Base64 body into a String with the platform default charset for the package
     * handler.
     */
    private ArrayList<AIMSyncData> toAimSyncData(List<SyncData> syncDataList) {
        ArrayList<AIMSyncData> aimSyncDataList = new ArrayList<>();
        for (SyncData syncData : syncDataList) {
            AIMSyncData aimSyncData = new AIMSyncData();
            aimSyncData.data = new String(Base64.decode(syncData.data, 2));
            aimSyncData.bizType = syncData.bizType;
            aimSyncData.objectType = syncData.objectType;
            aimSyncDataList.add(aimSyncData);
        }
        return aimSyncDataList;
    }

    /**
     * Removes data handlers only; package handlers stay registered.
     */
    public void clearHandlers() {
        this.handlersByType.clear();
    }
}
