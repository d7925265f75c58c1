/*
 * Handles one message in the chat list's context: it first marks the message as read through
 * MessageReadHelper, then asks AudioConvertManager to convert its audio under the current
 * conversation's id.
 */
package com.briretec.imuikit.component;

import com.briretec.imuikit.audio.AudioConvertManager;
import com.briretec.imuikit.audio.MessageReadHelper;
import com.briretec.imuikit.message.vo.MessageVO;

class SendMessageTask implements Runnable {
    final ChatListComponent owner;
    final MessageVO message;

    SendMessageTask(ChatListComponent owner, MessageVO messageVO) {
        this.owner = owner;
        this.message = messageVO;
    }

    @Override
    public void run() {
        MessageReadHelper.markAsRead(owner.chatContext, this.message);
        AudioConvertManager.getInstance().convertAudio(owner.chatContext, owner.chatContext.getConversationInfo().conversationId, this.message);
    }
}
