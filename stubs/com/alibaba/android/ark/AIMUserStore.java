// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The conversations and messages of one user, in memory; messages in order of creation. */
final class AIMUserStore {
    private final Map<String, AIMConversation> conversations = new HashMap<>();
    private final Map<String, ArrayList<AIMMessage>> messages = new HashMap<>();
    private long lastTime;
    private long lastId;

    /** A time after every earlier one, so messages keep their order. */
    synchronized long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    synchronized String nextId() {
        lastId = Math.max(System.currentTimeMillis() * 1000, lastId + 1);
        return String.valueOf(lastId);
    }

    synchronized AIMConversation getConversation(String cid) {
        return conversations.get(cid);
    }

    /** Returns null when the conversation already existed, else the one just created. */
    synchronized AIMConversation createConversation(String cid) {
        if (conversations.containsKey(cid)) {
            return null;
        }
        AIMConversation conv = new AIMConversation();
        conv.cid = cid;
        conv.createdAt = nextTime();
        conv.modifyTime = conv.createdAt;
        conversations.put(cid, conv);
        messages.put(cid, new ArrayList<AIMMessage>());
        return conv;
    }

    /** Newest first, by time of last change. */
    synchronized ArrayList<AIMConversation> listConversations(int offset, int count) {
        ArrayList<AIMConversation> all = new ArrayList<>(conversations.values());
        all.sort((a, b) -> Long.compare(b.modifyTime, a.modifyTime));
        ArrayList<AIMConversation> page = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < all.size() && page.size() < count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    synchronized void addMessage(AIMMessage message) {
        messages.get(message.cid).add(message);
        touch(message);
    }

    /** Makes message the last one of its conversation. */
    synchronized void touch(AIMMessage message) {
        AIMConversation conv = conversations.get(message.cid);
        conv.lastMsg = message;
        conv.modifyTime = Math.max(conv.modifyTime, message.createdAt);
    }

    synchronized AIMMessage findByMid(String cid, String mid) {
        for (AIMMessage m : list(cid)) {
            if (mid != null && mid.equals(m.mid)) {
                return m;
            }
        }
        return null;
    }

    synchronized AIMMessage findByLocalId(String cid, String localid) {
        for (AIMMessage m : list(cid)) {
            if (localid != null && localid.equals(m.localid)) {
                return m;
            }
        }
        return null;
    }

    /** Up to count messages created before cursor (a cursor of 0 or less: the newest). */
    synchronized List<AIMMessage> before(String cid, long cursor, int count) {
        long bound = cursor <= 0 ? Long.MAX_VALUE : cursor;
        List<AIMMessage> all = list(cid);
        int end = 0;
        while (end < all.size() && all.get(end).createdAt < bound) {
            end++;
        }
        return new ArrayList<>(all.subList(Math.max(0, end - count - 1), end));
    }

    /** Up to count + 1 messages created after cursor, oldest first. */
    synchronized List<AIMMessage> after(String cid, long cursor, int count) {
        ArrayList<AIMMessage> page = new ArrayList<>();
        for (AIMMessage m : list(cid)) {
            if (m.createdAt > cursor && page.size() <= count) {
                page.add(m);
            }
        }
        return page;
    }

    synchronized boolean clear(String cid) {
        AIMConversation conv = conversations.get(cid);
        if (conv == null) {
            return false;
        }
        messages.get(cid).clear();
        conv.lastMsg = null;
        conv.redPoint = 0;
        return true;
    }

    private List<AIMMessage> list(String cid) {
        List<AIMMessage> list = messages.get(cid);
        return list == null ? new ArrayList<AIMMessage>() : list;
    }
}
