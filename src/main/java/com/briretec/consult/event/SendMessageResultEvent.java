/*
 * Reports the outcome of a send as a status code and an error text, built by two factory methods.
 */
package com.briretec.consult.event;

public class SendMessageResultEvent {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    public int status;
    /**
     * Stays empty on success. error() replaces it with its argument, so a null argument leaves it
     * null.
     */
    public String errorMessage = "";

    public static SendMessageResultEvent success() {
        SendMessageResultEvent sendMessageResultEvent = new SendMessageResultEvent();
        sendMessageResultEvent.status = SUCCESS;
        return sendMessageResultEvent;
    }

    public static SendMessageResultEvent error(String errMsg) {
        SendMessageResultEvent sendMessageResultEvent = new SendMessageResultEvent();
        sendMessageResultEvent.status = ERROR;
        sendMessageResultEvent.errorMessage = errMsg;
        return sendMessageResultEvent;
    }
}
