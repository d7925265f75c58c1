/*
 * Callbacks for a frame stream: start, each frame's bytes and size, error, stop.
 */
package com.briretec.client.livebase.chat;

public interface FrameCallback {
    void onStart();

    int onFrame(byte[] data, int offset, int length, int width, int height);

    void onError(String message);

    void onStop();
}
