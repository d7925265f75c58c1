/*
 * Interface with two callbacks: one gets a conversation's AHIMCid, a typing command and its typing
 * message content, and the other gets a list of conversations.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;

public interface TypingListener {

    public void onTyping(AHIMCid cid, AHIMConvTypingCommand command, AHIMConvTypingMessageContent src);

    public void onConversations(ArrayList<AHIMConversation> conversations);
}
