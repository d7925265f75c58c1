/*
 * Carries a session id; the no-argument constructor leaves it null.
 */
package com.briretec.consult.event;

public class RefreshConvInfoEvent {
    public String sessionId;

    public RefreshConvInfoEvent() {

    }

    public RefreshConvInfoEvent(String sessionId) {
        this.sessionId = sessionId;
    }
}
