/*
 * Receives AudioCodecRunner's output buffers and end of stream; each buffer is released right
 * after the call returns.
 */
package com.briretec.video.framework.component.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface OutputCallback {
    void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo info);
    void onEndOfStream(boolean isCacheEndOfStream);
    void onOutputFormat(MediaFormat format);
}
