/*
 * Process-wide hub that routes SDK sync data to one SyncListener. register attaches one
 * SyncDataHandler per user through the provider's sync package handler. unregister detaches that
 * handler and forgets it. Every handler forwards to the single listener set by setListener, so
 * setListener should be called before data arrives. SyncPayload converts a received item into an
 * AHPushMessage.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMSyncPlusPackageDataHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.model.AHPushMessage;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMUserId;

import java.util.HashMap;

public class SyncManager {

    static final String TAG = "com.briretec.im.a.cj";
    SyncListener listener;

    private static SyncManager instance;
    /**
     * Keyed by user, so a second register for the same user is ignored. The keying depends on how
     * AHIMUserId defines equals and hashCode.
     */
    private HashMap<AHIMUserId, AIMSyncPlusPackageDataHandler> handlers = new HashMap<>();

    public interface SyncListener {
        void onSyncData(SyncManager.SyncPayload payload);
    }

    public static class SyncPayload {
        public int type;
        public String body;

        /**
         * The body must be a JSON object, because bizDomain is read from it. The raw body is
         * copied into the push message unchanged.
         */
        public AHPushMessage toPushMessage() {
            JSONObject jsonObject = JSON.parseObject(body);
            AHPushMessage pushMessage = new AHPushMessage();
            pushMessage.bizDomain = jsonObject.getString("bizDomain");
            pushMessage.body = body;
            // Only 140101 and 140102 set a message type. Any other type, such as 140100, leaves
            // messageType unassigned.
            switch (type) {
                case 140101:
                    pushMessage.messageType = "AHIM_NEW_MSG";
                    break;
                case 140102:
                    pushMessage.messageType = "AHIM_CONVERSATION_MODIFY";
                    break;
                default:break;
            }
            return pushMessage;
        }
    }

    /**
     * Lazy singleton using double-checked locking on the class, so concurrent first calls create
     * only one instance.
     */
    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    public void register(AHIMServiceProvider provider) {
        if (provider == null) {
            return;
        }
        // The handler is stored only after registration, so a repeated call for the same user
        // before then would register twice.
        if (handlers.containsKey(provider.getUserId())) {
            return;
        }
        SyncDataHandler handler = new SyncDataHandler(this);
        provider.getSyncPackageHandler().handleSyncPackage(51, handler);
        handlers.put(provider.getUserId(), handler);
    }

    public void unregister(AHIMServiceProvider provider) {
        if (provider == null) {
            return;
        }
        AIMSyncPlusPackageDataHandler syncHandler = handlers.get(provider.getUserId());
        if (syncHandler == null) {
            return;
        }
        // The same handler object that was registered is passed back, so the SDK can identify
        // which one to remove.
        provider.getSyncPackageHandler().handlePushPackage(51, syncHandler);
        handlers.remove(provider.getUserId());
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }
}
