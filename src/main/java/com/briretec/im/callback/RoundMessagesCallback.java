/*
 * Abstract callback receiving a list of messages with a hasMore flag, or a list of message groups
 * together with an AHIMError.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

public abstract class RoundMessagesCallback {
    public abstract void onMessages(ArrayList<AHIMMessage> messages, boolean hasMore);
    public abstract void onGroupedError(ArrayList<ArrayList<AHIMMessage>> groups, AHIMError error);
}
