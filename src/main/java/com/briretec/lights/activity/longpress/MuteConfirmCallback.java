/*
 * Confirm-dialog callback for the mute item built by createMenuItem. On confirm it builds a status
 * request for the conversation holding just the sender's uid, and submits it through the owning
 * handler's request manager with the MenuContext as tag, so that handleResult can toast and update
 * muteStatus. The value sent is the opposite of the shown state: mute true (currently muted) sends
 * 0, and false sends 1.
 */
package com.briretec.lights.activity.longpress;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.business.in.RequestUserStatusBody;
import com.briretec.lights.dialog.CommonBottomConfirmDialog;

import java.util.ArrayList;
import java.util.List;

class MuteConfirmCallback extends CommonBottomConfirmDialog.ConfirmListenerAdapter {
    final MessageMenuHandler handler;
    final ChatContext chatContext;
    final MessageVO message;
    final boolean mute;
    final MessageMenuHandler.MenuContext menuContext;

    MuteConfirmCallback(MessageMenuHandler requestManager, ChatContext chatContext, MessageVO message, boolean selected, MessageMenuHandler.MenuContext menuContext) {
        this.handler = requestManager;
        this.chatContext = chatContext;
        this.message = message;
        this.mute = selected;
        this.menuContext = menuContext;
    }

    @Override
    public void onConfirm() {
        String cid = this.chatContext.getConversationInfo().conversationId.cid;
        List<String> list = new ArrayList<>();
        list.add(this.message.userInfo.uid);
        RequestUserStatusBody body = new RequestUserStatusBody(cid, list, this.mute ? 0 : 1);
        // menuContext.selected matches mute, which lets handleResult pick the unmute or mute
        // toast.
        this.handler.requestManager.submitMuteStatus(body, this.menuContext);
    }
}
