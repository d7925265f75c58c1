/*
 * Callbacks for whole-combine completion and progress, on top of the error callback the wrapper
 * overrides.
 */
package com.renvino.media.combine;

import com.renvino.media.codec.MediaProcessorListener;

public interface LLVOMediaCombinerListener extends MediaProcessorListener {

    void onCompleted(boolean success);

    void onProgress(int progress);
}
