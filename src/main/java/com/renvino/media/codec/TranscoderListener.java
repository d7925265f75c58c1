package com.renvino.media.codec;

/**
 * Events of a running transcode, as the engine reports them.
 */
public interface TranscoderListener {
    /**
     * @param progress percent done
     */
    void onProgress(int progress);

    void onCompleted(boolean success);

    void onError(int code);
}
