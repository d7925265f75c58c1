/*
 * Posted to the main looper to send one size event through the texture's buffered sink. The shared
 * repainted flag makes the first event "initialized" and every later one "repainted".
 */
package com.uc.texture;

import java.util.HashMap;
import java.util.Map;

class ImageEventSender implements Runnable {

    final ImageTexture owner;
    final int width;
    final int height;

    ImageEventSender(ImageTexture owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Map<String, Object> event = new HashMap<>();
        event.put("event", owner.repainted ? "repainted" : "initialized");
        event.put("width", width);
        event.put("height", height);
        owner.eventSink.success(event);
        owner.repainted = true;
    }
}
