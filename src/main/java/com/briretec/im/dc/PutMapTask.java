/*
 * Deferred task that, when run, calls the owner's queryMessages with the map captured when the
 * task was made.
 */
package com.briretec.im.dc;

import java.util.Map;

class PutMapTask implements MsgSynchronizer.PendingTask {
    final MsgSynchronizer owner;
    final Map map;

    PutMapTask(MsgSynchronizer owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public void run() {
        owner.queryMessages(map);
    }
}
