/*
 * Pairs a message with the error its send produced, held in two public fields set by the
 * constructor.
 */
package com.briretec.im.dc;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

public class DCIMSendMessageError {
    public AHIMMessage message;
    public AHIMError error;

    public DCIMSendMessageError(AHIMMessage message, AHIMError error) {
        this.message = message;
        this.error = error;
    }
}
