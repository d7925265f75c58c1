/*
 * Implements the message service as a set of no-ops. Paging older messages, sending, resending,
 * forcing a refresh, adding and removing message and change listeners, and releasing all do
 * nothing while the shared static $ipChange is null. When it is set, each method hands
 * ipc$dispatch its name and JVM descriptor plus an Object array, with this first and then its
 * arguments in order, and ignores the result. No state is kept between calls, so add and remove
 * calls need not come in matching pairs or in any order.
 */
package com.briretec.imkit.defaultservice;

import com.briretec.im.AHIMMsgService;
import com.briretec.im.interfaces.AHIMMsgChangeListener;
import com.briretec.im.interfaces.AHIMMsgListPreviousMsgsListener;
import com.briretec.im.interfaces.AHIMMsgListener;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class EmptyMsgService implements AHIMMsgService {
    public static transient IpChange $ipChange;

    /**
     * While $ipChange is null, listPreviousMsgsListener is never called, so a caller waiting on it
     * gets neither a page nor a failure.
     */
    @Override
    public void ListPreviousMsgs(String cid, Map extensions, long cursor, int count, AHIMMsgListPreviousMsgsListener listPreviousMsgsListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ListPreviousMsgs.(Ljava/lang/String;Ljava/util/Map;JILcom/briretec/im/interfaces/AHIMMsgListPreviousMsgsListener;)V", new Object[]{this, cid, extensions, new Long(cursor), new Integer(count), listPreviousMsgsListener});
        }
    }

    /**
     * Send and resend take the same listener type and extra HashMap. While $ipChange is null, both
     * drop the message without a callback.
     */
    @Override
    public void SendMessage(AHIMMsgSendMessage sendMessage, AHIMMsgSendMsgListener sendMsgListener, HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("SendMessage.(Lcom/briretec/im/model/AHIMMsgSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, sendMessage, sendMsgListener, hashMap});
        }
    }

    @Override
    public void ResendMessage(AHIMMsgReSendMessage reSendMessage, AHIMMsgSendMsgListener sendMsgListener, HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ResendMessage.(Lcom/briretec/im/model/AHIMMsgReSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, reSendMessage, sendMsgListener, hashMap});
        }
    }

    @Override
    public void ForceRefreshNewMessage(String cid, Map extensions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ForceRefreshNewMessage.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, cid, extensions});
        }
    }

    /**
     * No listener list exists here, so an added listener is not stored and will never receive
     * messages.
     */
    @Override
    public void AddMsgListener(AHIMMsgListener msgListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("AddMsgListener.(Lcom/briretec/im/interfaces/AHIMMsgListener;)V", new Object[]{this, msgListener});
        }
    }

    @Override
    public void RemoveMsgListener(AHIMMsgListener msgListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("RemoveMsgListener.(Lcom/briretec/im/interfaces/AHIMMsgListener;)V", new Object[]{this, msgListener});
        }
    }

    @Override
    public void AddMsgChangeListener(AHIMMsgChangeListener msgChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("AddMsgChangeListener.(Lcom/briretec/im/interfaces/AHIMMsgChangeListener;)V", new Object[]{this, msgChangeListener});
        }
    }

    @Override
    public void RemoveMsgChangeListener(AHIMMsgChangeListener msgChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("RemoveMsgChangeListener.(Lcom/briretec/im/interfaces/AHIMMsgChangeListener;)V", new Object[]{this, msgChangeListener});
        }
    }

    /**
     * Holds no listeners or resources, so there is nothing to free. While $ipChange is null,
     * repeated calls do nothing.
     */
    @Override
    public void Release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("Release.()V", new Object[]{this});
        }
    }
}
