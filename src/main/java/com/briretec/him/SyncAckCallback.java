/*
 * Settles a sync acknowledgement from the result of the first-page conversation load started by
 * HimSession.sendSyncAck: success acknowledges, and failure reports the error's developer message.
 */
package com.briretec.him;

import com.alibaba.android.ark.AIMSyncPlusAck;
import com.briretec.him.conv.ConvSyncCallback;
import com.briretec.im.model.AHIMError;

class SyncAckCallback implements ConvSyncCallback {
    final HimSession session;
    final AIMSyncPlusAck ack;

    SyncAckCallback(HimSession session, AIMSyncPlusAck ack) {
        this.session = session;
        this.ack = ack;
    }

    @Override
    public void onSuccess() {
        ack.Success();
    }

    @Override
    public void onFailure(AHIMError error) {
        ack.Failed(error.developerMessage);
    }
}
