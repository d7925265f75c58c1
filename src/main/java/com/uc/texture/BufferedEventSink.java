/*
 * Sits in front of a Flutter event sink that may not exist yet. Every success, error or
 * end-of-stream is queued, and the queue is replayed in order whenever a real sink is present.
 * Setting a sink flushes whatever piled up, and clearing it makes later events queue again.
 */
package com.uc.texture;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;

public final class BufferedEventSink implements EventChannel.EventSink {

    private EventChannel.EventSink eventSink;
    private ArrayList<Object> pendingEvents = new ArrayList<>();
    private boolean endOfStream = false;

    public void setEventSink(EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
        flush();
    }

    @Override
    public void endOfStream() {
        enqueue(new EndOfStreamMarker());
        flush();
        // The flag is set only after the marker is queued and flushed, because enqueue would
        // otherwise drop the marker itself; from here on every event is discarded.
        endOfStream = true;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        enqueue(new ErrorEvent(errorCode, errorMessage, errorDetails));
        flush();
    }

    @Override
    public void success(Object event) {
        enqueue(event);
        flush();
    }

    private void enqueue(Object event) {
        if (endOfStream) {
            return;
        }
        pendingEvents.add(event);
    }

    private void flush() {
        if (eventSink == null) {
            return;
        }
        // Replays in arrival order. For example, success(a), error(e) and success(b) sent before
        // any listener become pending [a, e, b] and reach the sink in that order once setEventSink
        // is called.
        for (Object event : pendingEvents) {
            if (event instanceof EndOfStreamMarker) {
                eventSink.endOfStream();
            } else if (event instanceof ErrorEvent) {
                ErrorEvent error = (ErrorEvent) event;
                eventSink.error(error.code, error.message, error.details);
            } else {
                eventSink.success(event);
            }
        }
        pendingEvents.clear();
    }

    private static class ErrorEvent {
        String code;
        String message;
        Object details;
        ErrorEvent(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }

    private static class EndOfStreamMarker {}
}
