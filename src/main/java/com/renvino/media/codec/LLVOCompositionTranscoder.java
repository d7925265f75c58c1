package com.renvino.media.codec;

/**
 * Follows the same start, stop and listener contract as LLVOTranscoder.
 */
public interface LLVOCompositionTranscoder {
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
     * same as {@link com.renvino.media.codec.LLVOTranscoder#setOnTranscoderListener}
     */
    void setOnTranscoderListener(TranscoderListener transcoderListener);
}
