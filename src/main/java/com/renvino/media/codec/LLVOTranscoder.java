package com.renvino.media.codec;

/**
 * Shared contract for transcoders; LLVOCompositionTranscoder refers to it for listener behaviour.
 */
public interface LLVOTranscoder {
    /**
     * Call this method when you finish setting all parameters
     *
     */
    void start();

    /**
     * Call this method to stop transcode
     *
     */
    void stop();

    /**
     * Set transcoder listener
     *
     * @param transcoderListener receives the transcoding callbacks
     */
    void setOnTranscoderListener(TranscoderListener transcoderListener);
}
