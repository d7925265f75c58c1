package com.briretec.im.model;

/**
 * EventBus event posted when sending a message fails: the message and the error it failed with.
 */
public class AHIMSendMessageError {
    public AHIMMessage message;
    public AHIMError error;

    public AHIMSendMessageError(AHIMMessage message, AHIMError error) {
        this.message = message;
        this.error = error;
    }
}
