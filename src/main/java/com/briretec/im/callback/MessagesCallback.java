/*
 * Abstract callback receiving a list of messages together with a hasMore flag.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

public abstract class MessagesCallback {
    public abstract void onMessages(ArrayList<AHIMMessage> messages, boolean hasMore);
}
