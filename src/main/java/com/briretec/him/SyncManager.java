/*
 * Receives server pushes from the network client, picks a parser by URL, then routes the parsed
 * push by channel to sync, para or notify handling, queued on an inner puller. Sync pushes advance
 * and persist the stored sync position and are acked; para and notify pushes are only acked. A
 * too-long2 signal, from a push or a first registration, fetches the server sync state and hands
 * it to the listener under type 40, and that listener's ack saves it. After a first registration,
 * real too-long2 pushes are suppressed for up to 10 seconds.
 */
package com.briretec.him;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.ark.AIMSyncPlusBizEventListener;
import com.alibaba.android.ark.AIMSyncPlusPackageDataHandler;
import com.briretec.him.convert.HimExecutor;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.convert.SyncPrefs;
import com.briretec.him.sync.SyncDataHandler;
import com.briretec.him.sync.SyncPushParser;
import com.briretec.him.sync.model.SyncInfoModel;
import com.briretec.him.sync.model.SyncPushModel;
import com.briretec.him.sync.model.SyncPushPackageModel;
import com.briretec.hnet.PushListener;
import com.briretec.hnet.model.HNetSyncMsg;
import com.briretec.hnet.model.ResponseHead;
import com.briretec.im.AHIMSyncPackageHandler;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncManager implements AHIMSyncPackageHandler {
    final HimSession context;
    PushListener hnetListener;

    /**
     * Maps push URL to parser. After reset() empties this map, dispatchPush drops every push.
     */
    private final Map<String, SyncPushParser> syncHandlers = new ConcurrentHashMap<String, SyncPushParser>();
    /**
     * Holds listeners by tag; notifyTooLong2 reads only tag 40.
     */
    private final Map<Integer, AIMSyncPlusBizEventListener> bizListeners =
        new ConcurrentHashMap<Integer, AIMSyncPlusBizEventListener>();
    private SyncInfoModel syncInfo;
    private SyncPrefs syncStore;

    /**
     * Elapsed-realtime moment of disableTooLong2; 0 means too-long2 pushes are not suppressed.
     */
    private long tooLong2DisabledAt = 0;

    private com.briretec.him.sync.SyncManager syncPuller;

    protected SyncManager(HimSession context) {
        this.context = context;
        hnetListener = org -> dispatchPush(org);
        context.getHnetClient().setPushListener(hnetListener);
        syncHandlers.put("/s/sync", new com.briretec.him.sync.SyncChannelPushParser());
        syncHandlers.put("/s/para", new com.briretec.him.sync.ParaSyncPushParser());
        syncHandlers.put("/s/notify_client", new com.briretec.him.sync.NotifySyncPushParser());

        // The position is loaded from prefs keyed by the session key, so each session resumes from
        // its own stored position.
        syncStore = SyncPrefs.getInstance(context.getSessionKey());
        syncInfo = syncStore.getSyncInfo();

        syncPuller = new com.briretec.him.sync.SyncManager(context.getDomain(), context.getSessionKey());
    }

    private void dispatchPush(HNetSyncMsg org) {
        // Pushes with no URL, or with a URL that has no parser, are dropped without an ack.
        if (TextUtils.isEmpty(org.url)) {
            return;
        }
        SyncPushParser ins = syncHandlers.get(org.url);
        if (ins == null) {
            return;
        }
        SyncPushModel model = ins.parsePush(org);
        // Routing uses the parsed model's channel, not the URL. A push on any other channel is
        // neither handled nor acked.
        if ("sync".equals(model.channel)) {
            onReceiveSyncMsg(model);
        } else if ("para".equals(model.channel)) {
            onReceiveParaMsg(model);
        } else if ("notify_client".equals(model.channel)) {
            onReceiveNotifyMsg(model);
        }

    }

    protected SyncInfoModel getSyncInfo() {
        SyncInfoModel ret = this.syncInfo;
        // The default has zero pts, seq and timestamp, topic "sync" and tag "center,1". It is
        // returned but not stored.
        if (ret == null) {
            ret = new SyncInfoModel();
            ret.pts = 0;
            ret.seq = 0;
            ret.timestamp = 0;
            ret.topic = "sync";
            ret.tooLong2Tag = "center,1";
        }
        return ret;
    }

    /**
     * Runs after a successful registration. The fake flag triggers a sync-state fetch, and the
     * puller starts in either case.
     */
    protected void checkTooLong2(boolean fakeToolong2) {
        if (fakeToolong2) {
            LogFacade.warn("HAIM.Sync",
                "[" + context.getDomain() + "] " + "fakeToolong2" + "==============");
            onReceiveToolong2("auth");
        }
        syncPuller.start();
    }

    protected void disableTooLong2() {
        LogFacade.error("HAIM.Sync", "[" + context.getDomain() + "] " + "disableToolong2");
        this.tooLong2DisabledAt = SystemClock.elapsedRealtime();
    }

    private boolean isTooLong2Expired() {
        // Expired means never disabled or more than 10000 ms elapsed. For example, disabled at
        // 5000 and checked at 12000 gives 7000, so it is still suppressed.
        return tooLong2DisabledAt == 0 || ((SystemClock.elapsedRealtime() - tooLong2DisabledAt) > (10 * 1000));
    }

    protected void enableTooLong2() {
        if (this.tooLong2DisabledAt > 0) {
            LogFacade.error("HAIM.Sync", "[" + context.getDomain() + "] " + "enableToolong2");
            this.tooLong2DisabledAt = 0;
        }
    }

    void saveSyncInfo(SyncInfoModel info) {
        this.syncInfo = info;
        syncStore.setSyncInfo(info);
    }

    private void updateSyncInfo(SyncPushPackageModel pkg) {
        // A new model is built, so topic and tooLong2Tag from the previous position are not
        // carried over.
        SyncInfoModel info = new SyncInfoModel();
        info.timestamp = pkg.Timestamp;
        info.seq = pkg.EndSeq;
        info.pts = pkg.MaxPts;
        this.syncInfo = info;
        syncStore.setSyncInfo(info);
    }

    public void onReceiveSyncMsg(SyncPushModel msg) {
        LogFacade.warn("HAIM.Sync", "[" + context.getDomain() + "] " + "onReceiveSyncMsg:" + msg);
        MessageMonitor.logEventWithInfo(context.getDomain(), "onReceiveSyncMsg", null, msg);
        // Outside the window, a sync-state fetch starts. Inside it, this push is skipped and the
        // window is cleared, so the next too-long2 is processed. A too-long2 push is never queued
        // or acked.
        if (msg.isToolong2()) {
            if (isTooLong2Expired()) {
                onReceiveToolong2("push");
            } else {
                LogFacade.error("HAIM.Sync",
                    "[" + context.getDomain() + "] " + "onReceive real toolong2 but disabled");
                this.tooLong2DisabledAt = 0;
                return;
            }
        } else {
            // Any normal sync push ends the suppression window.
            enableTooLong2();
            this.syncPuller.enqueuePush(msg, true, () -> handleSyncPush(msg));
        }
    }

    private void handleSyncPush(SyncPushModel msg) {
        // packages without a plausible timestamp are not stored or acked
        if (msg.SyncPushPackage.Timestamp < 10000000) {
            return;
        }
        updateSyncInfo(msg.SyncPushPackage);
        sendAck(msg);
    }

    public void onReceiveParaMsg(SyncPushModel msg) {
        LogFacade.warn("HAIM.Sync", "[" + context.getDomain() + "] " + "onReceiveParaMsg:" + msg);
        this.syncPuller.enqueuePush(msg, false, () -> handleParaPush(msg));
    }

    private void handleParaPush(SyncPushModel msg) {
        sendAck(msg);
    }

    public void onReceiveNotifyMsg(SyncPushModel msg) {
        LogFacade.warn("HAIM.Sync", "[" + context.getDomain() + "] " + "onReceiveNotifyMsg:" + msg);
        this.syncPuller.enqueuePush(msg, false, () -> handleNotifyPush(msg));
    }

    private void handleNotifyPush(SyncPushModel msg) {
        sendAck(msg);
    }

    private void sendAck(SyncPushModel msg) {
        ResponseHead resHead = new ResponseHead();
        resHead.statusCode = 200;
        resHead.mid = msg.mid;
        context.getHnetClient().sendAck(resHead);
    }

    private void onReceiveToolong2(String source) {
        MessageMonitor.logEvent(context.getDomain(), "onReceiveToolong2:" + source);
        LogFacade.warn("HAIM.Sync", "[" + context.getDomain() + "] " + "onReceiveToolong2:" + source);
        // SyncStateCallback receives the reply and calls runToolong2Sync.
        this.context.getConversationModule().getSyncState(new SyncStateCallback(this));
    }

    void runToolong2Sync(SyncInfoModel syncInfo) {
        // The listener notification runs on HimExecutor rather than inside the RPC callback.
        HimExecutor.post(() -> notifyTooLong2(syncInfo));
    }

    private void notifyTooLong2(SyncInfoModel syncInfo) {
        // the too-long2 event goes to the biz listener registered under type 40
        AIMSyncPlusBizEventListener listener = this.bizListeners.get(40);
        if (listener != null) {
            LogFacade.warn("HAIM.Sync",
                "[" + context.getDomain() + "] " + "notifyToolong2: listener=" + listener.GetTag());
            // The position is saved only if the listener acks success through TooLong2AckCallback.
            // With no listener under 40, nothing is saved.
            listener.OnTooLong2(null, new TooLong2AckCallback(this, listener, syncInfo));
        }
    }

    @Override
    public boolean handleSyncPackage(int bizType, AIMSyncPlusPackageDataHandler aimSyncPlusPackageDataHandler) {
        // Registration is delegated to the puller; handlePushPackage below unregisters.
        return this.syncPuller.registerPackageHandler(bizType, aimSyncPlusPackageDataHandler);
    }

    @Override
    public boolean handlePushPackage(int bizType, AIMSyncPlusPackageDataHandler aimSyncPlusPackageDataHandler) {
        return this.syncPuller.unregisterPackageHandler(bizType, aimSyncPlusPackageDataHandler);
    }

    protected boolean registerPushHandler(int type, SyncDataHandler handler) {
        return this.syncPuller.registerHandler(type, handler);
    }

    public void reset() {
        // The URL parsers are not re-added, so no push is parsed after a reset.
        this.syncHandlers.clear();
        this.bizListeners.clear();
        this.syncPuller.clearHandlers();
    }

    public boolean registerBizListener(int tag, AIMSyncPlusBizEventListener bizlistener) {
        // A null listener is ignored and an existing tag is overwritten; the result is true in
        // every case.
        if (bizlistener != null) {
            this.bizListeners.put(tag, bizlistener);
        }
        return true;
    }
}
