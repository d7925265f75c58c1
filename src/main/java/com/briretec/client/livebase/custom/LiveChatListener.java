/*
 * Contract for a live chat message list view that can clear messages, append messages and scroll
 * to the bottom.
 */
package com.briretec.client.livebase.custom;

import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.media.ui.HasContentView;

import java.util.List;

public interface LiveChatListener extends HasContentView {

    /**
     * 清理聊天消息
     */
    void clearMessages();

    /**
     * 添加聊天消息
     */
    void addMessages(List<LiveChatMessage> messages);

    /**
     * 滚动到底部
     */
    void scrollToBottom();

    /**
     * Optional hook for after messages are added; the default does nothing.
     */
    default void onMessagesAdded(List<LiveChatMessage> messages) {

    }
}
