/*
 * Bundles the per-user modules behind the AHIMServiceProvider getters, and each module receives
 * this session as its shared context. The constructor builds the modules in a fixed order and
 * registers a sync listener. When that listener reports an oversized sync, handleTooLong reloads
 * the first conversation page in a database transaction, and SyncAckCallback settles the ack.
 * close releases the modules and the database operator; HimEngine calls it when the session is
 * removed.
 */
package com.briretec.him;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMSyncPlusAck;
import com.alibaba.android.ark.AIMSyncPlusBizEventListener;
import com.briretec.hnet.HNetClient;
import com.briretec.him.event.EventBus;
import com.briretec.him.stat.SendStats;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.db.conversation.DbManager;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.session.DbSession;
import com.briretec.him.msg.MessageProcessor;
import com.briretec.im.AHIMConversationApi;
import com.briretec.im.AHIMGroupMemberApi;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.AHIMSyncPackageHandler;
import com.briretec.im.adapter.MsgCountUploader;
import com.briretec.im.ConnectionManager;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;

public class HimSession implements AHIMServiceProvider {
    private AHIMUserId userId;
    private String sessionKey;
    private HimAuthManager messageModule;
    private ConversationManager chatModule;
    private MessageManager messageManager;
    private ConversationModule conversationModule;
    private MsgCountUploader connectionHelper;
    private SyncManager syncModule;
    private EventBus localStore;
    /**
     * Created during field initialisation, before the constructor body runs, so it already exists
     * when it is registered at the end of the constructor.
     */
    private AIMSyncPlusBizEventListener syncListener = new SyncEventListener(this);

    /**
     * Anything thrown propagates; HimEngine.createSession turns it into an error result and stores
     * no session.
     */
    public HimSession(AHIMUserId userId, HashMap<String, String> initParams) throws Throwable {
        this.userId = userId;
        localStore = new EventBus();
        messageModule = new HimAuthManager(this);
        syncModule = new SyncManager(this);
        conversationModule = new ConversationModule(this);
        chatModule = new ConversationManager(this);
        messageManager = new MessageManager(this, userId, initParams);
        // Must follow MessageManager, which it receives as an argument.
        connectionHelper = new MsgCountUploader(userId, messageManager);
        // Registered under business type 40, so events of that type reach SyncEventListener.
        syncModule.registerBizListener(40, syncListener);
    }

    protected HNetClient getHnetClient() {
        return messageModule.getHnetClient();
    }

    @Override
    public AHIMUserId getUserId() {
        return userId;
    }

    public String getDomain() {
        return userId.domain;
    }

    /**
     * Computed lazily and cached; an empty value is recomputed on the next call.
     */
    public String getSessionKey() {
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = ConvertUtil.toUidString(userId);
        }
        return sessionKey;
    }

    @Override
    public AHIMConversationApi getConversationApi() {
        return chatModule;
    }

    @Override
    public AHIMMessageApi getMessageApi() {
        return messageManager;
    }

    @Override
    public ConnectionManager getPushApi() {
        return messageModule;
    }

    @Override
    public AHIMSyncPackageHandler getSyncPackageHandler() {
        return syncModule;
    }

    @Override
    public AHIMGroupMemberApi getGroupMemberApi() {
        return null;
    }

    public ConversationModule getConversationModule() {
        return conversationModule;
    }

    /**
     * Only installs the processor as MessageManager's handler; no message is sent here.
     */
    public void sendMessage(MessageProcessor processor) {
        messageManager.setMsgHandler(processor);
    }

    /**
     * Forwards the current conversation to the count uploader and resets the send statistics.
     */
    @Override
    public void setCurrentCid(AHIMCid cid, String schemeCid) {
        connectionHelper.onEvent(cid, schemeCid);
        SendStats.clear();
    }


    public EventBus getLocalStore() {
        return localStore;
    }

    public SyncManager getSyncModule() {
        return syncModule;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * If no database operator exists for the uid, nothing runs and the ack is never settled here.
     */
    void handleTooLong(AIMSyncPlusAck ack) {
        String uid = ConvertUtil.toUidString(userId);
        DbSession operator = DbManager.getOperator(GlobalConfig.getApplication(), uid);
        if (operator != null) {
            operator.runInTransaction(result -> sendSyncAck(ack, result));
        }
    }

    /**
     * The transaction result is ignored. The first page is loaded either way, and the outcome of
     * that load decides whether the ack succeeds or fails.
     */
    private void sendSyncAck(AIMSyncPlusAck ack, DbResult result) {
        chatModule.loadFirstPage(new SyncAckCallback(this, ack));
    }


    /**
     * Teardown goes in this order: modules first, database operator last, with the operator keyed
     * by the sessionKey field as cached by getSessionKey.
     */
    public void close() {
        messageModule.clearListeners();
        messageManager.release();
        chatModule.reset();
        syncModule.reset();
        localStore.clear();

        DbManager.closeOperator(sessionKey);
    }
}
