/*
 * Click hook for a list item, given the chat context and the item's string data.
 */
package com.briretec.imuikit.chat;

public interface ItemClickListener {
    void onItemClick(ChatContext chatContext, String data);
}
