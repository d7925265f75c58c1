/*
 * Abstract callback delivering a single AHIMMessage on success, or an AHIMError on failure.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

public abstract class MessageCallback {
    public abstract void onMessage(AHIMMessage message);
    public abstract void onError(AHIMError error);

}
