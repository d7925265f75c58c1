package com.briretec.client.msgpacklite;

/**
 * A value that does not fit the format or the declared type.
 */
public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
