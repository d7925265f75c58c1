/*
 * Finishes a synchronizer's startup when the database query for its conversation returns. The
 * loaded rows replace the cache and cursor, and then the queued requests run in the order they
 * were added.
 */
package com.briretec.im.dc;

import com.briretec.im.dc.db.DCIMMsgDTO;
import com.briretec.im.dc.db.MsgDbCallback;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class InitMessagesCallback implements MsgDbCallback.MsgListCallback {
    final MsgSynchronizer synchronizer;

    InitMessagesCallback(MsgSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    @Override
    public void onMsgsLoaded(List<DCIMMsgDTO> msgDTOList) {
        LogFacade.warn("AHIM.MsgSynchronizer", "initAllMessages finish: cid=" + synchronizer.cid + " size=" + msgDTOList.size());
        synchronizer.resetMessages(msgDTOList);

        // Set before the loop, so code that checks initialized sees the load as finished while the
        // queued tasks run.
        synchronizer.initialized = true;

        for (MsgSynchronizer.PendingTask task : synchronizer.pendingTasks) {
            task.run();
        }
        // The list is cleared only after every task has run, so each queued task runs once.
        synchronizer.pendingTasks.clear();
    }
}
