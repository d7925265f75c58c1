/*
 * Event object that pairs a chat context with whether a question is collected; the constructor
 * stores both values as given.
 */
package com.briretec.lights.event;

import com.briretec.imuikit.chat.ChatContext;

public class CollectQuestionEvent {
    public boolean isCollected;
    public ChatContext imContext;
    public CollectQuestionEvent(ChatContext imContext, boolean isCollected) {
        this.imContext = imContext;
        this.isCollected = isCollected;
    }
}
