/*
 * Callback with a single no-argument method, onDone.
 */
package com.briretec.live.streamer.callback;

public interface StateCallback {
    void onDone();
}
