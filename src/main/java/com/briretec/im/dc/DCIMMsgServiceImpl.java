/*
 * Exposes the AHIMMsgService operations for one user by forwarding each call to a DCIMMsgManager
 * built in the constructor for that user. Every method first reads the static $ipChange hook; when
 * it is set, the call is handed to ipc$dispatch as a signature string plus an Object array headed
 * by this, and the method's own body is skipped. Release() drops the manager, user id and IM
 * manager. After that, the methods that test messageManager for null quietly do nothing, while
 * Release and startSync dereference it directly and so expect it to still be set.
 */
package com.briretec.im.dc;

import com.briretec.im.AHIMMsgService;
import com.briretec.im.interfaces.AHIMMsgChangeListener;
import com.briretec.im.interfaces.AHIMMsgListPreviousMsgsListener;
import com.briretec.im.interfaces.AHIMMsgListener;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import java.util.HashMap;
import java.util.Map;

/**
 * DC实现的 AHIMMsgService
 */
public class DCIMMsgServiceImpl implements AHIMMsgService {

    /**
     * Class-wide hook: whenever it is non-null, every method below delegates to it instead of
     * running its own code.
     */
    public transient static IpChange $ipChange;
    private AHIMUserId userId;
    /**
     * Owns listing, sending, syncing and listener registration for this user; null once Release()
     * has run.
     */
    private DCIMMsgManager messageManager;
    private DCIMManagerImpl imManager;

    public DCIMMsgServiceImpl(AHIMUserId userId, DCIMManagerImpl imManager) {
        this.userId = userId;
        this.imManager = imManager;

        // One manager per service instance, tied to the user id given here and kept until
        // Release().
        messageManager = new DCIMMsgManager(userId);
    }

    @Override
    public void ListPreviousMsgs(String conversationId, Map localExt, long beforeTime, int limit, AHIMMsgListPreviousMsgsListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            // The primitive beforeTime and limit are boxed so that all arguments fit into the
            // single Object array the hook receives.
            change.ipc$dispatch("ListPreviousMsgs.(Ljava/lang/String;Ljava/util/Map;JILcom/briretec/im/interfaces/AHIMMsgListPreviousMsgsListener;)V", new Object[]{this, conversationId, localExt, new Long(beforeTime), new Integer(limit), listener});
            return;
        }
        // This null check turns the call into a silent no-op after Release() instead of failing.
        if (messageManager != null) {
            messageManager.ListPreviousMsgs(conversationId, localExt, beforeTime, limit, listener);
        }
    }

    @Override
    public void SendMessage(AHIMMsgSendMessage message, AHIMMsgSendMsgListener listener, HashMap<String, String> thirdPartParams) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("SendMessage.(Lcom/briretec/im/model/AHIMMsgSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, message, listener, thirdPartParams});
            return;
        }
        if (messageManager != null) {
            // The message, listener and third-party params go through unchanged; the manager's
            // lower-case method does the work.
            messageManager.sendMessage(message, listener, thirdPartParams);
        }
    }

    @Override
    public void ResendMessage(AHIMMsgReSendMessage sendMessage, AHIMMsgSendMsgListener listener, HashMap<String, String> thirdPartParams) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ResendMessage.(Lcom/briretec/im/model/AHIMMsgReSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, sendMessage, listener, thirdPartParams});
            return;
        }
        if (messageManager != null) {
            // A resend uses its own message type, AHIMMsgReSendMessage, but the same listener type
            // and params as a first send.
            messageManager.resendMessage(sendMessage, listener, thirdPartParams);
        }
	}

    @Override
    public void ForceRefreshNewMessage(String refreshType, Map localExt) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ForceRefreshNewMessage.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, refreshType, localExt});
            return;
        }
        AHLog.Logi("AHIM.MsgServiceImpl", "start sync by ForceRefreshNewMessage");
        if (messageManager != null) {
            // Same path as startSync, except that no cidAndTimeMap is supplied: null is passed in
            // its place.
            messageManager.startSync(refreshType, localExt, null);
        }
	}

    @Override
    public void AddMsgListener(AHIMMsgListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("AddMsgListener.(Lcom/briretec/im/interfaces/AHIMMsgListener;)V", new Object[]{this, listener});
            return;
        }
        if (messageManager != null) {
            // Registration lives in the manager, so listeners added here stop receiving anything
            // once Release() discards it.
            messageManager.addMsgListener(listener);
        }
    }

    @Override
    public void RemoveMsgListener(AHIMMsgListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("RemoveMsgListener.(Lcom/briretec/im/interfaces/AHIMMsgListener;)V", new Object[]{this, listener});
            return;
        }
        if (messageManager != null) {
            messageManager.removeMsgListener(listener);
        }
    }

    @Override
    public void AddMsgChangeListener(AHIMMsgChangeListener listener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("AddMsgChangeListener.(Lcom/briretec/im/interfaces/AHIMMsgChangeListener;)V", new Object[]{this, listener});
            return;
        }
        if (messageManager != null) {
            messageManager.addMsgChangeListener(listener);
        }
    }

    @Override
    public void RemoveMsgChangeListener(AHIMMsgChangeListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("RemoveMsgChangeListener.(Lcom/briretec/im/interfaces/AHIMMsgChangeListener;)V", new Object[]{this, listener});
            return;
        }
        if (messageManager != null) {
            messageManager.removeMsgChangeListener(listener);
        }
    }

    @Override
    public void Release() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("Release.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("AHIM.MsgServiceImpl", "release()");
        // The manager is released before its reference is dropped so it can run its own cleanup,
        // and after this line the null-checked methods above do nothing.
        messageManager.release();
        messageManager = null;
        imManager = null;
        userId = null;
    }

    /**
     * Lets the caller pass a cidAndTimeMap, unlike ForceRefreshNewMessage. There is no null check
     * and no log line, so it must run before Release().
     */
    public void startSync(String refreshType, Map localExt, Map cidAndTimeMap){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startSync.(Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)V", new Object[]{this, refreshType, localExt, cidAndTimeMap});
            return;
        }
        messageManager.startSync(refreshType, localExt, cidAndTimeMap);
    }


}
