/*
 * Carries one live event to listeners: its type, an optional string map of content, and optional
 * extensions that only some event types set after construction.
 */
package com.briretec.client.livebase.notice;

import java.util.Map;

public class LiveEvent {

    public AHLiveEventEnum eventType;
    public Map<String, String> content;
    public Map<String, String> extensions;

    public LiveEvent(AHLiveEventEnum eventType) {
        this.eventType = eventType;
    }

    public LiveEvent(AHLiveEventEnum eventType, Map<String, String> content) {
        this.eventType = eventType;
        this.content = content;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }
}
