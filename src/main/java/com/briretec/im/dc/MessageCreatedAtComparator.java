/*
 * Orders AHIMMessage objects by ascending createdAt, and is used to sort a synced batch before it
 * is handed back.
 */
package com.briretec.im.dc;

import com.briretec.im.model.AHIMMessage;

import java.util.Comparator;

class MessageCreatedAtComparator implements Comparator {
    final MsgSyncResultCallback owner;

    MessageCreatedAtComparator(MsgSyncResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByCreatedAt((AHIMMessage) lhs, (AHIMMessage) rhs);
    }

    /**
     * Long.compare avoids the overflow that subtracting two long timestamps into an int could
     * cause; equal times compare as 0.
     */
    public int compareByCreatedAt(AHIMMessage lhs, AHIMMessage rhs) {
        return Long.compare(lhs.createdAt, rhs.createdAt);
    }
}
