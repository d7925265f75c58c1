/*
 * Chat page that swaps in MessageListComponent as its chat list. getChatListComponent creates the
 * component on the first call and reuses the cached instance afterwards, handing it the page's
 * chat context and the page itself.
 */
package com.briretec.consult.page;

import androidx.fragment.app.FragmentActivity;

import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.component.BaseComponent;
import com.briretec.imuikit.dx.CustomMgr;

import java.util.Map;

public class ConsultPanel extends ChatPage {

    public ConsultPanel(FragmentActivity activity, AHIMCid cid, int mode, AHIMUserId user, Map params, CustomMgr customMgr) {
        super(activity, cid, mode, user, params, customMgr);
    }

    @Override
    public BaseComponent getChatListComponent() {
        if (chatListComponent == null) {
            chatListComponent = new MessageListComponent(chatContext, this);
        }
        return chatListComponent;
    }
}
