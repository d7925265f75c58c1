/*
 * Receives decoded buffers, end of stream and format changes; AudioDecoder calls the first two on
 * its decode thread.
 */
package com.briretec.video.framework.component.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface DecoderCallback {
    void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo info);
    void onEndOfStream(boolean isCacheEndOfStream);
    void onOutputFormat(MediaFormat format);
}
