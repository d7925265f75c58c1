/*
 * Carries a list of messages with a hasMore flag and a long cursor. The constructor sets all
 * three, and they stay public and mutable afterwards.
 */
package com.briretec.him.model;

import com.briretec.him.db.model.HIMMessage;

import java.util.List;

public class MessageBatch {
    public List<HIMMessage> messages;
    public boolean hasMore;
    public long cursor;

    public MessageBatch(List<HIMMessage> messages, boolean hasMore, long cursor) {
        this.messages = messages;
        this.hasMore = hasMore;
        this.cursor = cursor;
    }

}
