/*
 * Receives message batches from the IM extension provider that the component's constructor
 * registers it with, and acts only on the newest message. Text messages in the current
 * conversation go to handleNewMessage, and other types hide the consultation suggestions. It also
 * fills the component's session id from the conversation info when the arguments lacked it.
 */
package com.briretec.consult.component;

import android.text.TextUtils;
import android.util.Log;

import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class ImMessageListener extends MessageListCallback {
    final ReplyAssistComponent component;

    ImMessageListener(ReplyAssistComponent replyAssistComponent) {
        this.component = replyAssistComponent;
    }
    @Override
    public void onMessages(ArrayList<AHIMMessage> messages) {
        Log.d("DrReplyAssistManager", "OnAddedMessages start1");
        // The session id is filled lazily here because the arguments may not carry it; until it is
        // set, the cid comparison below can never match.
        if(TextUtils.isEmpty(component.sessionId2) && component.getConversationInfo() != null) {
            component.sessionId2 = component.getConversationInfo().getSessionId();
        }
        if(messages == null || messages.size() <= 0 || mtopsdk.common.util.h.c(component.sessionId2)) {
            return;
        }
        // Only the last element is examined; earlier messages in the same batch are ignored.
        AHIMMessage message = messages.get(messages.size() - 1);
        // Messages from another conversation, or without a sender, fall through with no effect,
        // not even hiding the view.
        if (message != null && message.sender != null &&
                component.sessionId2.equals(message.cid)) {
            if (1 == message.contentType) {
                component.handleNewMessage(message.content, message.sender.role);
            } else { // 非文字消息隐藏问诊推荐
                component.replyAssistView.hide();
            }
        }
    }
}
