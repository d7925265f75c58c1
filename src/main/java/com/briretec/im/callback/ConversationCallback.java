/*
 * Abstract callback delivering one AHIMConversation on success, or an AHIMError on failure.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;

public abstract class ConversationCallback {
    public abstract void onConversation(AHIMConversation conv);
    public abstract void onError(AHIMError error);
}
