/*
 * Receives the result of the history load that ChatRoomMsgService.requestSync starts when no
 * cursor is known. A non-empty result goes to every batch listener, but only when a fetch limit
 * has been set. On success or failure, the poller is then restarted after one interval, which
 * resumes polling.
 */
package com.briretec.im.chatroom;

import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;
import java.util.Iterator;

class ChatRoomMsgListener extends RoundMessagesCallback {
    final ChatRoomMsgService service;

    ChatRoomMsgListener(ChatRoomMsgService chatRoomMsgService) {
        this.service = chatRoomMsgService;
    }

    @Override // com.briretec.im.callback.RoundMessagesCallback
    public void onMessages(ArrayList<AHIMMessage> arrayList, boolean z) {
        if (this.service.fetchLimit != 0 && arrayList.size() > 0) {
            Iterator<MsgBatchListener> it = this.service.batchListeners.iterator();
            while (it.hasNext()) {
                it.next().onMessages(arrayList);
            }
        }
        this.service.syncTask.start(true);
    }

    @Override // com.briretec.im.callback.RoundMessagesCallback
    public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> arrayList, AHIMError aHIMError) {
        this.service.syncTask.start(true);
    }
}
