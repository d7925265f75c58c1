/*
 * Hands one converted page of ListNextMsgs results and its hasMore flag to the caller's
 * NestedMessagesCallback through onMessages when the adapter runs it.
 */
package com.briretec.im.adapter;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class NextMsgsSuccessTask implements Runnable {
    NextMsgsListener listener;
    ArrayList<AHIMMessage> ahimMessages;
    boolean hasMore;

    NextMsgsSuccessTask(NextMsgsListener listener, ArrayList<AHIMMessage> ahimMessages, boolean hasMore) {
        this.listener = listener;
        this.ahimMessages = ahimMessages;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        listener.callback.onMessages(ahimMessages, hasMore);
    }
}
