/*
 * Abstract callback for processing one message: onSuccess receives the message and a consumed
 * flag, and onError receives the error.
 */
package com.briretec.him.msg;

import com.briretec.him.db.model.HIMMessage;
import com.briretec.im.model.AHIMError;

public abstract class MessageCallback {

    public abstract void onSuccess(HIMMessage message, boolean consumed);

    public abstract void onError(AHIMError error);

}
