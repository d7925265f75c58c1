/*
 * Runnable that hands a successful history page to the RoundMessagesCallback of
 * PreviousMsgsListener. It passes the converted message list and the hasMore flag unchanged.
 */
package com.briretec.im.adapter;

import java.util.ArrayList;

class ListPreviousSuccessTask implements Runnable {

    final PreviousMsgsListener listener;
    final ArrayList messages;
    final boolean hasMore;

    ListPreviousSuccessTask(PreviousMsgsListener listener,
                            ArrayList messages,
                            boolean hasMore) {
        this.listener = listener;
        this.messages = messages;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        listener.callback.onMessages(messages, hasMore);
    }
}
