/*
 * Finishes the clear-red-point path for cids that had no local conversation: after the remote load
 * succeeds, it re-posts the held event on the owner's event bus. On failure it only logs the
 * error.
 */
package com.briretec.him.conv;

import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.event.EventData;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class ClearRedPointFetchCallback extends ConversationCallback {
    final EventData request;
    final ConvClearRedPointSync owner;

    ClearRedPointFetchCallback(ConvClearRedPointSync owner, EventData request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess(ArrayList<HIMConversation> him) {
        // The loaded list is not used, because the request event already carries the cids.
        owner.getEventBus().post(request);
    }


    @Override
    public void onError(AHIMError aError) {
        LogFacade.error(owner.tag, "getRemoteConversations fail:" + aError);
    }
}
