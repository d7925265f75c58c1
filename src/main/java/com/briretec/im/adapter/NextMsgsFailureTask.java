/*
 * Delivers a failed ListNextMsgs request to the caller's NestedMessagesCallback through
 * onGroupedError. It passes the converted partial message lists together with the SDK error, which
 * is converted to AHIMError only when the task runs.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class NextMsgsFailureTask implements Runnable {
    NextMsgsListener listener;
    ArrayList<ArrayList<AHIMMessage>> ahimLists;
    AIMError aimError;

    NextMsgsFailureTask(NextMsgsListener listener, ArrayList<ArrayList<AHIMMessage>> ahimLists, AIMError aimError) {
        this.listener = listener;
        this.ahimLists = ahimLists;
        this.aimError = aimError;
    }

    @Override
    public void run() {
        listener.callback.onGroupedError(ahimLists, ErrorConverter.toAHIMError(aimError));
    }
}
