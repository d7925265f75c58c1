package com.briretec.client.livebase.business.out;

/**
 * State of a viewer's question in a live room. The server sends the constant's name as the
 * question's status string, so getStatus() and valueOf(status) convert both ways.
 */
public enum QuestionStatus {
    NOT_ANSWERED,
    ANSWERING,
    ANSWERED;

    public String getStatus() {
        return name();
    }
}
