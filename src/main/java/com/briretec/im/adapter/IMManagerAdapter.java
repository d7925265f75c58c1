/*
 * Builds and holds the per-user services behind the IM provider interface: conversation, message,
 * group-member, connection, sync-package and conversation-id listener. All are created once in the
 * constructor and returned unchanged by the getters. The constructor also installs a MessageHook
 * on the given AIM manager, so messages pass through it. release resets the services and then
 * clears the hook on the engine's manager for the same user.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.him.stat.SendStats;
import com.briretec.im.AHIMCidListener;
import com.briretec.im.AHIMConversationApi;
import com.briretec.im.AHIMGroupMemberApi;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.AHIMSyncPackageHandler;
import com.briretec.im.ConnectionManager;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;

import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

public class IMManagerAdapter implements AHIMServiceProvider {

    private AHIMUserId userId;
    private AIMUserId aiUserId;
    private AHIMConversationApi conversationApi;
    private AHIMMessageApi messageApi;
    private AHIMGroupMemberApi groupMemberApi;
    private ConnectionManager connectionManager;
    private AHIMSyncPackageHandler syncPackageHandler;
    private AHIMCidListener cidListener;

    public IMManagerAdapter(AHIMUserId uid, HashMap<String, String> userConfig,
            AIMManager manager) {

        userId = uid;
        aiUserId = ErrorConverter.toAIMUserId(uid);

        conversationApi = new ConvServiceAdapter(aiUserId);
        // Receives this provider while construction is still running, so the fields assigned after
        // this line are still null at that moment.
        messageApi = new MessageServiceImpl(this, uid, userConfig);
        groupMemberApi = new GroupMemberAdapter(uid);
        connectionManager = new AimAuthService(uid, aiUserId);
        syncPackageHandler = new SyncHandlerRegistry(aiUserId);
        // Takes messageApi as an argument, so this line must stay after messageApi is assigned.
        cidListener = new MsgCountUploader(uid, messageApi);
        manager.SetMsgServiceHook(new MessageHook());
    }

    @Override
    public AHIMUserId getUserId() {
        return userId;
    }

    @Override
    public AHIMConversationApi getConversationApi() {
        return conversationApi;
    }

    @Override
    public AHIMMessageApi getMessageApi() {
        return messageApi;
    }

    @Override
    public AHIMGroupMemberApi getGroupMemberApi() {
        return groupMemberApi;
    }

    @Override
    public ConnectionManager getPushApi() {
        return connectionManager;
    }

    @Override
    public AHIMSyncPackageHandler getSyncPackageHandler() {
        return syncPackageHandler;
    }

    @Override
    public void setCurrentCid(AHIMCid aimCid, String event) {
        // The listener sees the new conversation and event before SendStats is cleared, so each
        // switch of the current conversation starts send statistics afresh.
        cidListener.onEvent(aimCid, event);
        SendStats.clear();
    }

    /**
     * Resets conversations, releases messages and drops connection listeners before detaching the
     * hook. The hook is cleared through an AIMEngine lookup by aiUserId, because the manager
     * passed to the constructor is not kept.
     */
    public void release() {
        LogFacade.warn("AIM_Adapter.IMManager", "ReleaseIMManager:" + userId);
        conversationApi.reset();
        messageApi.release();
        connectionManager.clearListeners();
        AIMEngine.GetAIMEngine().GetIMManager(aiUserId).SetMsgServiceHook(null);
    }

}
