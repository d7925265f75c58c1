package com.briretec.imuikit.action;

import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;

/**
 * Supplies the long-press menu of a chat message. ChatListComponent asks for the items when a
 * message is long-pressed, renders them, then reports that the menu was shown.
 */
public interface ActionListener {

    /**
     * @param chatContext the chat the message belongs to
     * @param message     the long-pressed message
     * @param anchorView  the view that was long-pressed
     * @param listener    lets an item refresh the message after it changed it
     * @return the menu items, or null for no menu
     */
    List<LongClickMenuItem> getLongClickMenuItems(ChatContext chatContext, MessageVO message, View anchorView,
                                                  MessageChangeListener listener);

    /**
     * Called after the menu of the message has been shown.
     */
    void onMenuShown(MessageVO message);
}
