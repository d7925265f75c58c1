/*
 * Handles preloaded message batches from the chat-room service. It picks the newest area-B
 * messages, at most the owner's maxPreloadCount of them, and passes them in time order to
 * LiveChatManager.onReceivedMessages.
 */
package com.briretec.client.livebase.message;

import com.alibaba.fastjson.JSON;
import com.briretec.im.chatroom.MsgBatchListener;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Collections;

class PreLoadedMsgHandler implements MsgBatchListener {
    final LiveChatManager owner;

    PreLoadedMsgHandler(LiveChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessages(ArrayList<AHIMMessage> messages) {
        LogFacade.warn(LiveChatManager.TAG, "ChatRoomMsgService OnPreMsgLoaded, size=" +
                                          messages.size() + " ,msg=" + JSON.toJSONString(messages));
        // Sorts the service's list in place, oldest first.
        Collections.sort(messages, new MessageTimeComparator(this));
        ArrayList<AHIMMessage> toProcess = new ArrayList<>();
        if (messages.size() > 0) {
            // Walks from newest to oldest, inserting at the front so the result stays oldest
            // first. With 10 messages, of which 6 are area B, and a limit of 4, the 4 newest B
            // messages come out in ascending time.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (owner.toLiveChatMessage(messages.get(i)).areaType == LiveChatMessageAreaType.B) {
                    toProcess.add(0, messages.get(i));
                }
                if (toProcess.size() >= owner.maxPreloadCount) {
                    break;
                }
            }
            if (toProcess.size() > 0) {
                owner.onReceivedMessages(toProcess);
            }
        }
    }
}
