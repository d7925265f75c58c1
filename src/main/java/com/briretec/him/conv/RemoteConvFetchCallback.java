/*
 * Finishes ConvEventSyncBase's path for cids with no local conversation. After the remote load
 * succeeds, it posts the prepared event on the owner's bus; on error, it logs under the owner's
 * tag.
 */
package com.briretec.him.conv;

import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.event.EventData;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class RemoteConvFetchCallback extends ConversationCallback {
    final EventData sendEvent;
    final ConvEventSyncBase owner;

    RemoteConvFetchCallback(ConvEventSyncBase owner, EventData sendEvent) {
        this.owner = owner;
        this.sendEvent = sendEvent;
    }

    @Override
    public void onSuccess(ArrayList<HIMConversation> conversations) {
        // The loaded list is not used, because the event already holds the cids.
        owner.getEventBus().post(sendEvent);
    }

    @Override
    public void onError(AHIMError aError) {
        LogFacade.error(owner.tag,"getRemoteConversations fail:" + aError);
    }
}
