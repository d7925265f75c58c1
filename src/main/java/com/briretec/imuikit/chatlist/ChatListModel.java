package com.briretec.imuikit.chatlist;

import android.text.TextUtils;

import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TimeTagVO;
import com.briretec.imuikit.model.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat list in send-time order, and the rows shown for them: the messages
 * with a time tag row before every message that follows the previous one by more than
 * {@link #TIME_TAG_GAP_MS} (and before the first one).
 */
public class ChatListModel {
    /** Five minutes. */
    public static final long TIME_TAG_GAP_MS = 5 * 60 * 1000L;

    private final List<MessageVO> messages = new ArrayList<>();
    private final List<MessageVO> rows = new ArrayList<>();
    private ConversationInfo conversationInfo;
    private boolean timeTagEnabled = true;
    private boolean destroyed;

    public void setConversationInfo(ConversationInfo info) {
        this.conversationInfo = info;
    }

    public ConversationInfo getConversationInfo() {
        return conversationInfo;
    }

    public void setTimeTagEnabled(boolean enabled) {
        this.timeTagEnabled = enabled;
        rebuildRows();
    }

    /** Replaces all messages. */
    public void replaceAll(List<MessageVO> list) {
        messages.clear();
        if (list != null) {
            for (MessageVO m : list) {
                addOrReplace(m);
            }
        }
        rebuildRows();
    }

    /** Older messages, placed by their send time; ones already present are replaced. */
    public void prepend(List<MessageVO> list) {
        merge(list);
    }

    /** Newer or new messages, placed by their send time; ones already present are replaced. */
    public void append(List<MessageVO> list) {
        merge(list);
    }

    private void merge(List<MessageVO> list) {
        if (list == null) {
            return;
        }
        for (MessageVO m : list) {
            addOrReplace(m);
        }
        rebuildRows();
    }

    /**
     * Updated messages replace the stored one with the same local id or message id; a disabled
     * (deleted) message is removed. Returns the number of messages changed.
     */
    public int update(List<MessageVO> list) {
        int changed = 0;
        if (list == null) {
            return 0;
        }
        for (MessageVO m : list) {
            int i = indexOf(m);
            if (i < 0) {
                continue;
            }
            if (m.disabled) {
                messages.remove(i);
            } else {
                messages.set(i, m);
            }
            changed++;
        }
        if (changed > 0) {
            rebuildRows();
        }
        return changed;
    }

    private void addOrReplace(MessageVO m) {
        if (m == null || m.disabled) {
            return;
        }
        int i = indexOf(m);
        if (i >= 0) {
            messages.set(i, m);
            return;
        }
        // Insert after the last message that is not newer, so equal times keep arrival order.
        int pos = messages.size();
        while (pos > 0 && messages.get(pos - 1).sendTime > m.sendTime && m.sendTime > 0) {
            pos--;
        }
        messages.add(pos, m);
    }

    /** Index of the stored message with the same local id, else the same message id; -1 if none. */
    public int indexOf(MessageVO m) {
        for (int i = 0; i < messages.size(); i++) {
            MessageVO o = messages.get(i);
            if (!TextUtils.isEmpty(m.localId) && TextUtils.equals(m.localId, o.localId)) {
                return i;
            }
            if (!TextUtils.isEmpty(m.mId) && TextUtils.equals(m.mId, o.mId)) {
                return i;
            }
        }
        return -1;
    }

    private void rebuildRows() {
        rows.clear();
        long last = 0;
        for (MessageVO m : messages) {
            if (timeTagEnabled && m.sendTime > 0 && (last == 0 || m.sendTime - last > TIME_TAG_GAP_MS)) {
                rows.add(timeTag(m.sendTime));
            }
            if (m.sendTime > 0) {
                last = m.sendTime;
            }
            rows.add(m);
        }
    }

    static MessageVO timeTag(long time) {
        MessageVO tag = new MessageVO();
        tag.sendTime = time;
        tag.msgType = "7301";
        tag.content = new TimeTagVO();
        return tag;
    }

    /** The messages, oldest first. */
    public List<MessageVO> getMessages() {
        return messages;
    }

    /** What the list shows: messages and time tags. */
    public List<MessageVO> getRows() {
        return rows;
    }

    /** Send time of the oldest message, 0 when empty. */
    public long getOldestTime() {
        return messages.isEmpty() ? 0 : messages.get(0).sendTime;
    }

    public void reset() {
        messages.clear();
        rows.clear();
    }

    public void destroy() {
        reset();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
