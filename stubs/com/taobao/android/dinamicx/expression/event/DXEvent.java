// Stand-in for the card engine's event: which event (by id) a widget sends to its handler.
package com.taobao.android.dinamicx.expression.event;

public class DXEvent {
    private final long eventId;

    public DXEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
