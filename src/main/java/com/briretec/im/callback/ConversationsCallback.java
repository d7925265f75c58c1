/*
 * Abstract callback delivering a list of AHIMConversation objects, or an AHIMError when the
 * operation fails.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;

public abstract class ConversationsCallback {
    public abstract void onConversations(ArrayList<AHIMConversation> list);
    public abstract void onError(AHIMError error);

}
