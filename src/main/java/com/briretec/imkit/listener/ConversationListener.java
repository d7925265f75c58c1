/*
 * Receives conversation batches that are either newly added or updated; MixConversationManager
 * delivers mixed-conversation results through the update method.
 */
package com.briretec.imkit.listener;

import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;

public interface ConversationListener {

    void onConversationsAdded(ArrayList<AHIMConversation> offset);

    void onConversationsUpdated(ArrayList<AHIMConversation> updates);
}
