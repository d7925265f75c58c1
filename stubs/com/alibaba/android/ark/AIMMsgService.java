// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages of the user's store. A message sent is stored at once (status sending) and announced
 * to the message listeners, then handed to the send hook, if one is set, which may upload media
 * and change the message; when the hook lets it through it gets its message id and the status
 * sent, else the status failed. Lists read back pass through the hook's PreQueryMessage.
 */
public class AIMMsgService {
    private final AIMManager manager;
    private final List<AIMMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<AIMMsgChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    AIMMsgService(AIMManager manager) {
        this.manager = manager;
    }

    public void AddMsgListener(AIMMsgListener listener) {
        msgListeners.add(listener);
    }

    public void AddMsgChangeListener(AIMMsgChangeListener listener) {
        changeListeners.add(listener);
    }

    public void RemoveAllMsgListener() {
        msgListeners.clear();
    }

    public void RemoveAllMsgChangeListener() {
        changeListeners.clear();
    }

    public void SendMessage(AIMMsgSendMessage sendMessage, AIMMsgSendMsgListener listener, HashMap<String, String> userData) {
        if (sendMessage == null || sendMessage.cid == null || sendMessage.content == null) {
            listener.OnFailure(error(AIMErrClientCode.IM_MSG_IS_NULL, "message empty"));
            return;
        }
        AIMConversation conv = manager.GetConvService().obtain(sendMessage.cid);
        AIMMessage message = new AIMMessage();
        message.cid = sendMessage.cid;
        message.localid = manager.store.nextId();
        message.sender = manager.userId;
        message.createdAt = manager.store.nextTime();
        message.isLocal = true;
        message.isRead = true;
        message.content = sendMessage.content;
        message.extension = copy(sendMessage.extension);
        message.localExtension = copy(sendMessage.localExtension);
        message.userExtension = new HashMap<>();
        message.receiverCount = sendMessage.receivers == null ? 0 : sendMessage.receivers.size();
        message.status = AIMMsgSendStatus.SEND_STATUS_SENDING;
        manager.store.addMessage(message);

        ArrayList<AIMMessage> stored = single(message);
        ArrayList<AIMNewMessage> added = new ArrayList<>();
        added.add(new AIMNewMessage(message));
        for (AIMMsgListener l : msgListeners) {
            l.OnStoredMessages(stored);
            l.OnAddedMessages(added);
        }
        manager.GetConvService().notifyLastMessageChanged(conv);
        deliver(message, listener);
    }

    public void ResendMessage(AIMMsgReSendMessage resend, AIMMsgReSendMsgListener listener, HashMap<String, String> userData) {
        AIMMessage message = resend == null ? null : manager.store.findByLocalId(resend.cid, resend.localid);
        if (message == null) {
            listener.OnFailure(error(AIMErrClientCode.IM_MSG_IS_NULL, "message not exist"));
            return;
        }
        message.status = AIMMsgSendStatus.SEND_STATUS_SENDING;
        notifyStatus(message);
        deliver(message, new AIMMsgSendMsgListener() {
            @Override
            public void OnProgress(double progress) {
                listener.OnProgress(progress);
            }

            @Override
            public void OnSuccess(AIMMessage sent) {
                listener.OnSuccess(sent);
            }

            @Override
            public void OnFailure(AIMError error) {
                listener.OnFailure(error);
            }
        });
    }

    /** Runs the send hook, if any, then marks the message sent or failed. */
    private void deliver(final AIMMessage message, final AIMMsgSendMsgListener listener) {
        AIMMsgServiceHook hook = manager.msgServiceHook;
        if (hook == null) {
            finishSent(message, listener);
            return;
        }
        hook.PreSendMessage(message, new AIMMsgHookPreSendMsgListener() {
            @Override
            public void OnProgress(double progress) {
                AIMMsgSendMediaProgress mediaProgress = new AIMMsgSendMediaProgress();
                mediaProgress.cid = message.cid;
                mediaProgress.localid = message.localid;
                mediaProgress.progress = progress;
                for (AIMMsgChangeListener l : changeListeners) {
                    l.OnMsgSendMediaProgressChanged(mediaProgress);
                }
                listener.OnProgress(progress);
            }

            @Override
            public void OnSuccess(AIMMsgHookPreSendMsgResult result, boolean continueSend) {
                if (!continueSend) {
                    finishFailed(message, error(AIMErrClientCode.IM_MSG_IS_NULL, "send stopped by hook"), listener);
                    return;
                }
                if (result != null && result.message != null && result.message != message) {
                    message.content = result.message.content;
                    message.extension = result.message.extension;
                }
                if (result != null && result.localExtension != null) {
                    message.localExtension.putAll(result.localExtension);
                }
                finishSent(message, listener);
            }

            @Override
            public void OnFailure(AIMError error) {
                finishFailed(message, error, listener);
            }
        });
    }

    private void finishSent(AIMMessage message, AIMMsgSendMsgListener listener) {
        if (message.mid == null) {
            message.mid = manager.store.nextId();
        }
        message.status = AIMMsgSendStatus.SEND_STATUS_SENT;
        notifyStatus(message);
        manager.store.touch(message);
        manager.GetConvService().notifyLastMessageChanged(manager.store.getConversation(message.cid));
        listener.OnSuccess(message);
    }

    private void finishFailed(AIMMessage message, AIMError error, AIMMsgSendMsgListener listener) {
        message.status = AIMMsgSendStatus.SEND_STATUS_SEND_FAIL;
        notifyStatus(message);
        listener.OnFailure(error);
    }

    private void notifyStatus(AIMMessage message) {
        ArrayList<AIMMessage> changed = single(message);
        for (AIMMsgChangeListener l : changeListeners) {
            l.OnMsgStatusChanged(changed);
        }
    }

    /** The count messages before cursor, oldest first; cursor 0 or less lists the newest. */
    public void ListPreviousMsgs(String cid, long cursor, int count, AIMMsgListPreviousMsgsListener listener) {
        List<AIMMessage> page = manager.store.before(cid, cursor, count);
        boolean hasMore = page.size() > count;
        if (hasMore) {
            page.remove(0);
        }
        listener.OnSuccess(query(page), hasMore);
    }

    /** The count messages after cursor, oldest first. */
    public void ListNextMsgs(String cid, long cursor, int count, AIMMsgListNextMsgsListener listener) {
        List<AIMMessage> page = manager.store.after(cid, cursor, count);
        boolean hasMore = page.size() > count;
        if (hasMore) {
            page.remove(page.size() - 1);
        }
        listener.OnSuccess(query(page), hasMore);
    }

    public void GetMessage(String cid, String mid, AIMMsgGetMsgListener listener) {
        AIMMessage message = manager.store.findByMid(cid, mid);
        if (message == null) {
            listener.OnFailure(error(AIMErrClientCode.IM_MSG_IS_NULL, "message not exist"));
            return;
        }
        listener.OnSuccess(message);
    }

    public void GetLocalMessage(String cid, String localid, AIMMsgGetLocalMsgListener listener) {
        AIMMessage message = manager.store.findByLocalId(cid, localid);
        if (message == null) {
            listener.OnFailure(error(AIMErrClientCode.IM_MSG_IS_NULL, "message not exist"));
            return;
        }
        listener.OnSuccess(message);
    }

    /** Adds the given keys to each message's local extension; fails if a message is missing. */
    public void UpdateLocalExtensionByKey(ArrayList<AIMMsgLocalExtensionUpdateInfo> updates,
                                          AIMMsgUpdateLocalExtensionListener listener) {
        ArrayList<AIMMessage> changed = new ArrayList<>();
        boolean missing = false;
        for (AIMMsgLocalExtensionUpdateInfo update : updates) {
            AIMMessage message = manager.store.findByLocalId(update.cid, update.localid);
            if (message == null) {
                missing = true;
                continue;
            }
            if (update.extension != null) {
                message.localExtension.putAll(update.extension);
            }
            changed.add(message);
        }
        if (!changed.isEmpty()) {
            for (AIMMsgChangeListener l : changeListeners) {
                l.OnMsgLocalExtensionChanged(changed);
            }
        }
        if (missing) {
            listener.OnFailure(error(AIMErrClientCode.IM_MSG_IS_NULL, "message not exist"));
        } else {
            listener.OnSuccess();
        }
    }

    private ArrayList<AIMMessage> query(List<AIMMessage> messages) {
        ArrayList<AIMMessage> list = new ArrayList<>(messages);
        AIMMsgServiceHook hook = manager.msgServiceHook;
        return hook == null ? list : hook.PreQueryMessage(list);
    }

    private static ArrayList<AIMMessage> single(AIMMessage message) {
        ArrayList<AIMMessage> list = new ArrayList<>();
        list.add(message);
        return list;
    }

    private static HashMap<String, String> copy(Map<String, String> map) {
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    private static AIMError error(AIMErrClientCode code, String message) {
        return new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT, code.getValue(), message, message);
    }
}
