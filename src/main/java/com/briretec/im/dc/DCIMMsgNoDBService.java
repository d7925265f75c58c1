/*
 * Per-user message API that keeps one MsgSynchronizer per conversation and routes history, send,
 * resend, extension and read calls to it. Synchronizers are created on demand, only for the ALIDOC
 * domain and only when an extensions map is supplied; calls made without one reuse an existing
 * synchronizer or do nothing. Push notices for ALIDOC arrive through ImMessageDispatcher and
 * trigger a pull on the matching synchronizer. Synchronizers report back through the
 * ListenerCallback methods, which pass each batch to the registered listener lists until release
 * clears them.
 */
package com.briretec.im.dc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.business.MessageBusiness;
import com.briretec.im.business.RecallMsgBusiness;
import com.briretec.im.callback.Completion;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.chatroom.LocalMsgDbProvider;
import com.briretec.im.convert.MessageConverter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.push.ImMessageDispatcher;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCIMMsgNoDBService implements MsgSynchronizer.ListenerCallback, AHIMMessageApi {

    /**
     * Keyed by AHIMCid.toString(), so every lookup must build the same string form from domain and
     * cid.
     */
    private Map<String, MsgSynchronizer> syncsByCid  = new HashMap<>();
    private List<MessageListCallback> newMessageListeners = new ArrayList<>();
    private List<MessageBatchCallback> updatedMessageListeners = new ArrayList<>();

    /**
     * Held in a field so that the instance registered with the dispatcher stays one fixed object.
     */
    private ImMessageDispatcher.ImMessageListener noticeListener = this::onNoticeReceived;
    private AHIMUserId userId;
    private HashMap<String, String> extensionMap;

    public DCIMMsgNoDBService(AHIMUserId userId, HashMap<String, String> extensionMap){
        this.userId = userId;
        this.extensionMap = extensionMap;
        // Registers as soon as the service is constructed, so ALIDOC notices start arriving
        // immediately.
        ImMessageDispatcher.addListener("ALIDOC", noticeListener);
    }


    private void onNoticeReceived(String dataType, AHIMNotice notice, Map extras) {
        // The notice's dataType is used as the cid. Only conversations whose synchronizer already
        // exists get pulled; notices for any other conversation are ignored rather than creating
        // one.
        AHIMCid cidObj = new AHIMCid(notice.domain, dataType);
        MsgSynchronizer imMessageTask = syncsByCid.get(cidObj.toString());
        if (imMessageTask != null) {

            //通过push的参数，设定拉取消息的参数
            Map agooRemoteParam = MessageConverter.createExpectMap();
            // A timestamp is passed only when it is positive, which lets the background sync skip
            // pulls older than its cursor; an empty mid is likewise left out.
            if (notice.timestamp > 0 ) {
                agooRemoteParam.put("timestamp", notice.timestamp);
            }
            if (!TextUtils.isEmpty(notice.mid)) {
                agooRemoteParam.put("appMsgId", notice.mid);
            }
            LogFacade.warn("DCIMMsgNoDBServiceImpl", "start sync by agoo (newMsg):" + "cid="+cidObj);
            imMessageTask.queryMessages(agooRemoteParam);
        }
    }

    //get或create者任务
    private MsgSynchronizer getOrCreateSync(AHIMCid cidObj, Map extensions) {
        // Null cids and any domain other than ALIDOC return null, which callers turn into a client
        // error or no action.
        if (null == cidObj || !"ALIDOC".equals(cidObj.domain)) {
            return null;
        }
        MsgSynchronizer taskObj = syncsByCid.get(cidObj.toString());
        if (taskObj == null) {
            // Without extensions no synchronizer is created, so calls that pass null (resend,
            // markRead, extension updates) act only after a history or send call has created one.
            if (extensions != null) {
                taskObj = new MsgSynchronizer(cidObj.domain, cidObj.cid, userId, extensions, extensionMap, this, LocalMsgDbProvider.getInstance());
                syncsByCid.put(cidObj.toString(), taskObj);
            } else {
                LogFacade.error("DCIMMsgNoDBServiceImpl", "createMsgSync error:extensions error" + extensions);
            }
        }
        return taskObj;
    }

    @Override
    public void queryHistory(AHIMCid cidObj, Map extensions, long startAppMsgId, int pageSize, NestedMessagesCallback callback) {
        MsgSynchronizer taskObj = getOrCreateSync(cidObj, extensions);
        if (null != taskObj) {
            // If no synchronizer can be obtained, the else branch gives the callback a grouped
            // error with a null group.
            taskObj.loadHistory(startAppMsgId, pageSize, callback);
        } else {
            if (null != callback) {
                callback.onGroupedError(null, new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "client params error" , "系统错误", null, null));
            }
        }
    }

    @Override
    public void syncHistory(AHIMCid cidObj, Map extensions, long startAppMsgId, int pageSize, RoundMessagesCallback callback) {
        MsgSynchronizer taskObj = getOrCreateSync(cidObj, extensions);
        if (null != taskObj) {
            taskObj.loadHistoryAround(startAppMsgId, pageSize, callback);
        } else {
            if (null != callback) {
                callback.onGroupedError(null, new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "client params error", "系统错误", null, null));
            }
        }
    }


    @Override
    public void sendMessage(AHIMMsgSendMessage msg, UploadCallback callback, HashMap<String, String> extensionMap) {
        // The message's own extension map decides whether a synchronizer can be created; the
        // extensionMap parameter is only passed through to the send.
        MsgSynchronizer taskObj = getOrCreateSync(msg.cid, msg.extension);
        if (null != taskObj) {
            taskObj.sendMessage(msg, callback, extensionMap);
        }
    }



    @Override
    public void resendMessage(AHIMMsgReSendMessage msg, UploadCallback callback, HashMap<String, String> extensionMap) {
        MsgSynchronizer taskObj = getOrCreateSync(msg.cid, null);
        if (null != taskObj) {
            taskObj.resend(msg, callback, extensionMap);
        }
    }

    @Override
    public void queryMessage(AHIMCid msgCid, String domainId, MessageCallback callback) {
        if (callback != null){
            // Single-message lookup is not supported here and always fails with code 3001.
            callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 3001, "not support"));
        }
    }

    @Override
    public void markRead(AHIMCid cid, Map extensions) {
        MsgSynchronizer taskObj = getOrCreateSync(cid, null);
        if (null != taskObj) {
            // Marks messages read by having the synchronizer pull messages with the given map as
            // its parameters.
            taskObj.queryMessages(extensions);
        }
    }

    @Override
    public void updateLocalExtension(AHIMMsgLocalExtensionUpdateInfo ext, final SimpleCallback callback) {

    }

    @Override
    public void updateExtension(AHIMMsgExtensionUpdateInfo ext, ConnectCallback callback) {
        MsgSynchronizer taskObj = getOrCreateSync(ext.cid, null);
        if (null != taskObj) {
            taskObj.updateExtension(ext, callback);
        }
    }

    @Override
    public void updateUserExtension(AHIMMsgUserExtensionUpdateInfo ext, ConnectCallback callback) {
        MsgSynchronizer taskObj = getOrCreateSync(ext.cid, null);
        if (null != taskObj) {
            taskObj.updateUserExtension(ext, callback);
        }
    }

    @Override
    public void deleteMessages(AHIMCid cidObj, ArrayList<String> messageIds) {
        LogFacade.warn("DCIMMsgNoDBServiceImpl", "UpdateMessageToRead, cid: " + cidObj + ", messageIds=" + JSON.toJSONString(messageIds));
        // Goes straight to MessageBusiness for the cid's domain to mark the given ids as read; no
        // local synchronizer is consulted or changed.
        MessageBusiness messageBusiness = new MessageBusiness(cidObj.domain);
        messageBusiness.updateMessageToRead(cidObj, messageIds, null);
    }

    @Override
    public void ackMessage(AHIMCid conversation, String cancelMessageId, Map<String, String> extensionMap, Completion callback) {
        // Recalls the given message through RecallMsgBusiness, which is handed the completion
        // callback.
        RecallMsgBusiness recallMsgBusiness = new RecallMsgBusiness(conversation, callback);
        recallMsgBusiness.recallMsg(conversation, cancelMessageId, extensionMap);
    }

    @Override
    public void addStatusListener(MessageListCallback statusListener){
        // Null listeners are ignored. Duplicates are not checked, so a listener added twice
        // receives each batch twice.
        if (statusListener != null){
            newMessageListeners.add(statusListener);
        }

    }

    @Override
    public void removeStatusListener(MessageListCallback statusListener){
        if (statusListener != null){
            newMessageListeners.remove(statusListener);
        }

    }

    @Override
    public void addMessageListener(MessageBatchCallback messageListener) {
        if (messageListener != null){
            updatedMessageListeners.add(messageListener);
        }

    }

    @Override
    public void removeMessageListener(MessageBatchCallback messageListener) {
        if (messageListener != null){
            updatedMessageListeners.remove(messageListener);
        }

    }

    @Override
    public void release() {
        // Drops all listeners and releases every synchronizer, leaving the map empty for any later
        // calls.
        newMessageListeners.clear();
        updatedMessageListeners.clear();
        for(String dataType : syncsByCid.keySet()){
            MsgSynchronizer taskObj = syncsByCid.get(dataType);
            taskObj.release();
        }

        syncsByCid.clear();
    }

    @Override
    public void clearMessages(AHIMCid cid) {
        // The synchronizer is removed before it is released, so a later call for this cid creates
        // a new one; an unknown cid does nothing.
        MsgSynchronizer msgSync = syncsByCid.remove(cid.toString());
        if (null != msgSync) {
            msgSync.release();
        }
    }

    @Override
    public void onNewMessages(ArrayList<AHIMMessage> messages) {
        // Called by synchronizers; each new batch goes to every status listener in the order they
        // were registered.
        for (MessageListCallback l : newMessageListeners){
            l.onMessages(messages);
        }
    }

    @Override
    public void onUpdatedMessages(ArrayList<AHIMMessage> messages) {
        // Each updated batch goes to every message listener through onLoaded.
        for (MessageBatchCallback l : updatedMessageListeners){
            l.onLoaded(messages);
        }
    }
}
