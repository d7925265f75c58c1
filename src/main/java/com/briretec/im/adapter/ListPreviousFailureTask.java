/*
 * Runnable that delivers a failed history query to the RoundMessagesCallback held by
 * PreviousMsgsListener. It passes the grouped message lists, already converted by that listener,
 * together with the SDK error turned into an AHIMError.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;

import java.util.ArrayList;

class ListPreviousFailureTask implements Runnable {

    final PreviousMsgsListener listener;
    final ArrayList messages;
    final AIMError error;

    ListPreviousFailureTask(PreviousMsgsListener listener,
                            ArrayList messages,
                            AIMError error) {
        this.listener = listener;
        this.messages = messages;
        this.error = error;
    }

    @Override
    public void run() {
        listener.callback.onGroupedError(messages, ErrorConverter.toAHIMError(error));
    }
}
