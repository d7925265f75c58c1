/*
 * Exposes the conversation id and event time of one conversation event.
 */
package com.briretec.him.conv;

public interface ConversationEvent {
    String getCid();
    Long getEventTime();
}
