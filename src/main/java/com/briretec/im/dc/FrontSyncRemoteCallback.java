/*
 * Takes the messages the synchronizer merged after a next-page load and passes them, copied into a
 * new list, to the task's nextListener, together with hasMore from the server response.
 */
package com.briretec.im.dc;

import com.briretec.im.dc.business.out.DCIMMsgListOutData;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;
import java.util.List;

class FrontSyncRemoteCallback implements MsgSynchronizer.MessagesCallback {
    final MsgFrontSync.FrontSyncTask owner;
    final DCIMMsgListOutData outData;

    FrontSyncRemoteCallback(MsgFrontSync.FrontSyncTask owner, DCIMMsgListOutData outData) {
        this.owner = owner;
        this.outData = outData;
    }

    @Override
    public void onMessages(List<AHIMMessage> messages) {
        owner.nextListener.onMessages(new ArrayList<AHIMMessage>(messages), outData.hasMore);
    }
}
