/*
 * A list row that stands for a comment's folded block of replies, carrying the reply count for its
 * label and a state value that the reply-floor view displays.
 */
package com.briretec.community.business.out;

import com.briretec.client.view.recyclerview.ItemTyped;

/**
 * 回复楼 ItemType
 */
public class CommentReplyFloor implements ItemTyped {

    private int state;
    private int replyCount;

    public CommentReplyFloor(int replyCount) {
        this.replyCount = replyCount;
        // Starts at 0, the same value collapseReplyFloor resets it to.
        state = 0;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public int getItemType() {
        return CommentListOutData.TYPE_REPLY_FLOOR;
    }
}
