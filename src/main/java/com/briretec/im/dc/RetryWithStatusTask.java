/*
 * Captures a loadHistoryAround request as a pending task; running it replays the call with the
 * stored localId, type and callback.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.RoundMessagesCallback;

class RetryWithStatusTask implements MsgSynchronizer.PendingTask {
    final MsgSynchronizer owner;
    final long localId;
    final int type;
    final RoundMessagesCallback status;

    RetryWithStatusTask(MsgSynchronizer owner, long localId, int type, RoundMessagesCallback request) {
        this.owner = owner;
        this.localId = localId;
        this.type = type;
        this.status = request;
    }

    @Override
    public void run() {
        owner.loadHistoryAround(localId, type, status);
    }
}
