package com.renvino.media.codec;

/**
 * Errors of a media job of the engine.
 */
public interface MediaProcessorListener {
    void onError(int errorCode);
}
