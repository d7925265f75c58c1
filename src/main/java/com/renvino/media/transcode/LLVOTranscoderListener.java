/*
 * Callbacks reporting transcoding progress, completion or cancellation, and integer error codes.
 */
package com.renvino.media.transcode;

/**
 * Transcoding listener.
 */
public interface LLVOTranscoderListener {

    void onProgress(int progress);

    void onCompleted(boolean isCanceled);

    void onError(int errorCode);
}
