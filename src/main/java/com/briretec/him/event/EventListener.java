/*
 * Callback that EventBus invokes once for each dispatched event.
 */
package com.briretec.him.event;

public interface EventListener {
    void onEvent(EventData eventData);
}
