// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Conversations of the user's store. A conversation is created when it is first asked for. */
public class AIMConvService {
    private final AIMManager manager;
    final List<AIMConvListListener> listListeners = new CopyOnWriteArrayList<>();
    final List<AIMConvChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    AIMConvService(AIMManager manager) {
        this.manager = manager;
    }

    public void AddConvListListener(AIMConvListListener listener) {
        listListeners.add(listener);
    }

    public void AddConvChangeListener(AIMConvChangeListener listener) {
        changeListeners.add(listener);
    }

    public void RemoveAllConvListListener() {
        listListeners.clear();
    }

    public void RemoveAllConvChangeListener() {
        changeListeners.clear();
    }

    public void ListLocalConversationsWithOffset(int offset, int count, AIMConvGetConvListener listener) {
        listener.OnSuccess(manager.store.listConversations(offset, count));
    }

    public void GetConversation(String cid, AIMConvGetSingleConvListener listener) {
        if (cid == null || cid.isEmpty()) {
            listener.OnFailure(new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.IM_CONV_IS_NULL.getValue(), "cid empty", "cid empty"));
            return;
        }
        listener.OnSuccess(obtain(cid));
    }

    /** The conversation of cid; created, and announced to the list listeners, if new. */
    AIMConversation obtain(String cid) {
        AIMConversation created = manager.store.createConversation(cid);
        if (created == null) {
            return manager.store.getConversation(cid);
        }
        ArrayList<AIMConversation> added = new ArrayList<>();
        added.add(created);
        for (AIMConvListListener l : listListeners) {
            l.OnAddedConversations(added);
        }
        return created;
    }

    void notifyLastMessageChanged(AIMConversation conv) {
        ArrayList<AIMConversation> changed = new ArrayList<>();
        changed.add(conv);
        for (AIMConvChangeListener l : changeListeners) {
            l.OnConvLastMessageChanged(changed);
        }
    }

    /** The typing state reaches the receiver when that user is logged in in this process. */
    public void UpdateTypingStatus(String cid, AIMUserId receiver, AIMConvTypingCommand command,
                                   AIMConvTypingMessageContent type, AIMConvServiceCompleteListener listener) {
        AIMManager receiverManager = manager.engine.GetIMManager(receiver);
        if (receiverManager != null && receiverManager != manager) {
            for (AIMConvChangeListener l : receiverManager.GetConvService().changeListeners) {
                l.OnConvTypingEvent(cid, command, type);
            }
        }
        if (listener != null) {
            listener.OnSuccess();
        }
    }

    /** Removes the messages of the conversation; the conversation stays. */
    public void Clear(String cid, AIMConvServiceCompleteListener listener) {
        if (!manager.store.clear(cid)) {
            listener.OnFailure(new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.IM_CONV_IS_NULL.getValue(), "conversation not exist", "conversation not exist"));
            return;
        }
        ArrayList<AIMConversation> cleared = new ArrayList<>();
        cleared.add(manager.store.getConversation(cid));
        for (AIMConvChangeListener l : changeListeners) {
            l.OnConvClearMessage(cleared);
        }
        listener.OnSuccess();
    }
}
