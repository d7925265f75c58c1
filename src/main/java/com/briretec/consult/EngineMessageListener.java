/*
 * Receives each sync payload from the sync manager and passes it to the manager, which handles it
 * as a non-push notice.
 */
package com.briretec.consult;

import com.briretec.im.adapter.SyncManager;

class EngineMessageListener implements SyncManager.SyncListener {
    final ConsultIMManager manager;

    EngineMessageListener(final ConsultIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSyncData(SyncManager.SyncPayload payload) {
        this.manager.onNoticeSync(payload);
    }
}
