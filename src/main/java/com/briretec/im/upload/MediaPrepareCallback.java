/*
 * Receives the MediaPrepareResult that a MediaPrepareTask produces.
 */
package com.briretec.im.upload;

public interface MediaPrepareCallback {
    void onPrepared(MediaPrepareResult result);
}
