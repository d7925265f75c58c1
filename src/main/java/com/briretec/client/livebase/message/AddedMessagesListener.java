/*
 * Receives new chat-room message lists from the IM service's message listener. It logs their count
 * and JSON form, then hands each whole list to the owning LiveChatManager, which buffers the
 * messages and prepares them for display.
 */
package com.briretec.client.livebase.message;

import com.alibaba.fastjson.JSON;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class AddedMessagesListener extends MessageListCallback {
    final LiveChatManager owner;

    AddedMessagesListener(LiveChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessages(ArrayList<AHIMMessage> messages) {
        LogFacade.warn(LiveChatManager.TAG, "ChatRoomMsgService OnAddedMessages, size=" +
                                          messages.size() + " ,msg=" + JSON.toJSONString(messages));
        owner.onReceivedMessages(messages);
    }
}
