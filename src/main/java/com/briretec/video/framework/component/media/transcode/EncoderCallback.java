/*
 * Relays the encoder pipeline's output format, encoded buffers and end of stream to the
 * AudioTranscoder's listener.
 */
package com.briretec.video.framework.component.media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.briretec.video.framework.component.media.audio.OutputCallback;

import java.nio.ByteBuffer;

class EncoderCallback implements OutputCallback {

    final AudioTranscoder transcoder;

    EncoderCallback(AudioTranscoder transcoder) {
        this.transcoder = transcoder;
    }

    @Override
    public void onBufferAvailable(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // The listener is read from the transcoder on every call, so one set later is picked up;
        // with none set, output is dropped.
        if (transcoder.listener != null) {
            transcoder.listener.onBuffer(byteBuffer, bufferInfo);
        }
    }

    @Override
    public void onEndOfStream(boolean stopped) {
        if (transcoder.listener != null) {
            transcoder.listener.onEnd(stopped);
        }
    }

    @Override
    public void onOutputFormat(MediaFormat mediaFormat) {
        if (transcoder.listener != null) {
            transcoder.listener.onFormat(mediaFormat);
        }
    }
}
