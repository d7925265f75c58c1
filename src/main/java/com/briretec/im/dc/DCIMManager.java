/*
 * Per-user bundle of IM services. The constructor builds a conversation service, a message
 * service, an inert group-member service, a cid listener and a connection adapter, and the getters
 * hand them out by interface; no sync package handler is provided. setCurrentCid and release both
 * act across several of these services, so they rely on the constructor having built all of them.
 */
package com.briretec.im.dc;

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

public class DCIMManager implements AHIMServiceProvider {
    public DCIMManager(AHIMUserId userId, HashMap<String, String> extensions){
        this.userId = userId;
        chatManager = new DCIMConvNoDBService(userId, extensions);
        conversationManager = new DCIMMsgNoDBService(userId, extensions);
        groupManager = new GroupEmptyListener(userId);
        messageSender = new MsgCountStatService(userId);
        extraManager = new DCIMConnectionAdapter();
    }

    @Override
    public AHIMUserId getUserId() {
        return userId;
    }

    @Override
    public AHIMConversationApi getConversationApi() {
        return chatManager;
    }

    @Override
    public AHIMMessageApi getMessageApi() {
        return conversationManager;
    }

    @Override
    public AHIMGroupMemberApi getGroupMemberApi() {
        return groupManager;
    }

    @Override
    public AHIMSyncPackageHandler getSyncPackageHandler() {
        return null;
    }

    @Override
    public ConnectionManager getPushApi() {
        return extraManager;
    }

    @Override
    public void setCurrentCid(AHIMCid cid, String nickName) {
        // Notifies the cid listener first, then drops that conversation's message synchronizer, so
        // the next message call for the cid builds a new one.
        messageSender.onEvent(cid, nickName);
        getMessageApi().clearMessages(cid);
    }

    public void release() {
        LogFacade.warn("AHIM.DCIMManager", "ReleaseIMManager:" + userId);
        // Tears down the conversation and message services, then releases the DCIMMsgSender
        // obtained through getInstance, which this manager does not own.
        getConversationApi().reset();
        getMessageApi().release();
        getGroupMemberApi();
        DCIMMsgSender.getInstance().release();
    }

    private AHIMUserId userId;

    private AHIMConversationApi chatManager;
    private AHIMMessageApi conversationManager;
    private AHIMGroupMemberApi groupManager;
    private AHIMCidListener messageSender;
    private ConnectionManager extraManager;

}
