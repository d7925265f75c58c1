/*
 * Deprecated holder that pairs a message with the error from sending it; both fields are public
 * and mutable.
 */
package com.briretec.im.dc;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

@Deprecated
public class SendResult {
    public AHIMMessage message;
    public AHIMError error;

    @Deprecated
    public SendResult(AHIMMessage message, AHIMError error) {
        this.message = message;
        this.error = error;
    }
}
