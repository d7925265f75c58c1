/*
 * Finishes the reply action once the selected message has been fetched. It converts the message
 * into reply content, attaches the chat context, the fetched message and the conversation id,
 * records sender info through the hook, and posts an ActionEvent on the default EventBus. Errors
 * are ignored, so a failed query posts no event.
 */
package com.briretec.consult.action2;

import com.briretec.im.callback.MessageCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.action.ActionEvent;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.ReplyMessageConverter;

import de.greenrobot.event.EventBus;

class ReplyCallback extends MessageCallback {
    final ReplyClickListener listener;
    final MessageVO message;

    ReplyCallback(ReplyClickListener replyClickListener, MessageVO messageVO) {
        super();
        listener = replyClickListener;
        message = messageVO;
    }

    @Override
    public void onMessage(AHIMMessage ahimMessage) {
        ReplyContent replyContent = ReplyMessageConverter.toReplyContent(message);
        replyContent.imContext = listener.messageContext;
        replyContent.ahimMessage = ahimMessage;

        // The conversation id is filled in only when both the conversation info and its id are
        // present.
        if (listener.messageContext.getConversationInfo() != null && listener.messageContext.getConversationInfo().conversationId != null) {
            replyContent.conversationId = listener.messageContext.getConversationInfo().conversationId.cid;
        }
        //存储senderName
        listener.hook.saveSenderInfo(replyContent.senderType,replyContent,ahimMessage);
        EventBus.getDefault().post(new ActionEvent(replyContent));
    }

    @Override
    public void onError(AHIMError ioError) {
    }
}
