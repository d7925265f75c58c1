/*
 * Interface receiving conversation lists, updated conversation lists, and a list of strings for
 * removals.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;

public interface ConversationListener {
    public void onConversations(ArrayList<AHIMConversation> list);
    public void onUpdated(ArrayList<AHIMConversation> list);
    public void onRemoved(ArrayList<String> list);
}
