/*
 * Resend handler for video messages. A click asks the VideoIMProvider to resend the message by its
 * localId in the given chat context. VideoIMProvider.showStatus attaches it to the fail marker
 * only when sendStatus is 2.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

class ResendClickListener implements View.OnClickListener {
    final VideoIMProvider videoProvider;
    final ChatContext chatContext;
    final MessageVO message;

    ResendClickListener(VideoIMProvider base, ChatContext chatContext, MessageVO message) {
        this.videoProvider = base;
        this.chatContext = chatContext;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        videoProvider.resendMessage(chatContext, message.localId);
    }
}
