/*
 * Orders AHIMMessage objects by ascending createdAt, casting the long difference to int;
 * PreLoadedMsgHandler uses it to sort preloaded batches.
 */
package com.briretec.client.livebase.message;

import com.briretec.im.model.AHIMMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {
    final PreLoadedMsgHandler owner;

    MessageTimeComparator(PreLoadedMsgHandler owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByCreatedAt((AHIMMessage) o1, (AHIMMessage) o2);
    }

    public int compareByCreatedAt(AHIMMessage message, AHIMMessage message2) {
        // The result is negative when the first message was created earlier.
        return (int) (message.createdAt - message2.createdAt);
    }
}
