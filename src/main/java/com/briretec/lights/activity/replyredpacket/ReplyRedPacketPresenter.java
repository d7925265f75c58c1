/*
 * Builds a chat page that shows one red packet with its fast replies, using
 * ReplyRedPacketMessageService as the input helper and with message list scrolling turned off.
 */
package com.briretec.lights.activity.replyredpacket;

import androidx.fragment.app.FragmentActivity;

import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.history.ImUploadHelper;

import java.util.HashMap;

public class ReplyRedPacketPresenter extends ChatPage {

    public ReplyRedPacketPresenter(FragmentActivity context, AHIMCid cid, AHIMUserId userId,
        CustomMgr customMgr, String redPacketMessageID) {
        // The cast on the next line relies on inputHelper already holding the service that
        // initInputHelpers creates; the red packet id is handed to it before anything is listed.
        super(context, cid, 2, userId, new HashMap<>(), customMgr);
        ((ReplyRedPacketMessageService) inputHelper).setRedPacketMessageId(redPacketMessageID);

        ChatListComponent chatListComponent = (ChatListComponent) getChatListComponent();
        chatListComponent.getMessageManager().getScrollConfig().scrollEnabled = false;
    }

    @Override
    protected void initInputHelpers() {
        inputHelper = new ReplyRedPacketMessageService(chatContext, cid, userId, bizParams);
        messageExtras =  new ImUploadHelper(chatContext, cid, userId, bizParams);
    }

}
