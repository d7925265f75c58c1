/*
 * Receives the messages that updateMessagesByMid hands back after a background pull and writes
 * them to storage through the owning MsgBackgroundSync's sync source, using the direction of the
 * request that fetched them.
 */
package com.briretec.im.dc;

import com.briretec.im.dc.business.in.DCIMMessageInData;
import com.briretec.im.model.AHIMMessage;

import java.util.List;

/**
 * Callback for updating sync data into MsgSync.
 *
 */
class BackgroundSyncCallback implements MsgSynchronizer.MessagesCallback {

    final MsgBackgroundSync.BackgroundSyncHandler outerHandler;
    final DCIMMessageInData data;

    BackgroundSyncCallback(MsgBackgroundSync.BackgroundSyncHandler outerHandler, DCIMMessageInData data) {
        this.outerHandler = outerHandler;
        this.data = data;
    }

    @Override
    public void onMessages(List<AHIMMessage> messages) {
        // release() sets syncSource to null, so results that arrive after release are dropped.
        if (outerHandler.owner.syncSource != null) {
            outerHandler.owner.syncSource.updateMessagesInDb(
                    data.forward,
                    messages);
        }
    }
}
