/*
 * Abstract callback that gets a message, or a message paired with the AHIMError it failed with.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

public abstract class MessageErrorCallback {
    public abstract void onMessage(AHIMMessage message);
    public abstract void onMessageError(AHIMMessage message, AHIMError error);
}
