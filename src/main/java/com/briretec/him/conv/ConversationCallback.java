/*
 * Abstract callback that receives a list of conversations on success or an AHIMError on failure.
 */
package com.briretec.him.conv;

import com.briretec.him.db.model.HIMConversation;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;

public abstract class ConversationCallback {
    public abstract void onSuccess(ArrayList<HIMConversation> allLastConvs);
    public abstract void onError(AHIMError error);
}
