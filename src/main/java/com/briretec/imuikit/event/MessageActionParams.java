/*
 * Parameters for acting on one message: the chat context, conversation id, the selected message,
 * its view, and the chosen long-click menu item. The constructor stores selectedMessage in the
 * field message and longClickMenuItem in action, so the field names differ from the argument
 * names.
 */
package com.briretec.imuikit.event;

import android.view.View;

import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

public class MessageActionParams {
    public MessageActionParams(ChatContext conversationInfo, AHIMCid cid, MessageVO selectedMessage, View view, LongClickMenuItem longClickMenuItem) {
        this.conversationInfo = conversationInfo;
        this.cid = cid;
        this.message = selectedMessage;
        this.view = view;
        this.action = longClickMenuItem;
    }

    public ChatContext conversationInfo;
    public AHIMCid cid;
    public MessageVO message;
    public View view;
    public LongClickMenuItem action;
}
