/*
 * Connects the texture's event channel to its buffered sink. A listener attaching makes queued
 * events flush to it, and cancelling detaches it so events queue again.
 */
package com.uc.texture;

import io.flutter.plugin.common.EventChannel;

class ImageStreamHandler implements EventChannel.StreamHandler {

    final ImageTexture owner;

    ImageStreamHandler(ImageTexture owner) {
        this.owner = owner;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        owner.eventSink.setEventSink(events);
    }

    @Override
    public void onCancel(Object arguments) {
        owner.eventSink.setEventSink(null);
    }
}
