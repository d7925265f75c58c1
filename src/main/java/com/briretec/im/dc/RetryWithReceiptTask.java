/*
 * Captures a loadHistory request, meaning its localId, type and callback, as a pending task, so
 * the owner can replay it later with the same arguments.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.NestedMessagesCallback;

class RetryWithReceiptTask implements MsgSynchronizer.PendingTask {
    final MsgSynchronizer owner;
    final long localId;
    final int type;
    final NestedMessagesCallback request;

    RetryWithReceiptTask(MsgSynchronizer owner, long localId, int type, NestedMessagesCallback request) {
        this.owner = owner;
        this.localId = localId;
        this.type = type;
        this.request = request;
    }

    @Override
    public void run() {
        owner.loadHistory(localId, type, request);
    }
}
