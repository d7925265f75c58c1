/*
 * Abstract callback with a single method receiving a list of AHIMMessage objects.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

public abstract class MessageListCallback {
    public abstract void onMessages(ArrayList<AHIMMessage> messages);
}
