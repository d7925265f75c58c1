/*
 * Takes decoded PCM from the decoder pipeline, scales it by the transcoder's gain when enabled,
 * and queues a copy into the encoder pipeline. The end of decoding is not forwarded, so the
 * listener's onEnd comes from the encoder side.
 */
package com.briretec.video.framework.component.media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.briretec.video.framework.component.media.audio.DecoderCallback;

import java.nio.ByteBuffer;

class GainDecoderCallback implements DecoderCallback {

    final AudioTranscoder transcoder;

    GainDecoderCallback(AudioTranscoder transcoder) {
        this.transcoder = transcoder;
    }

    @Override
    public void onBufferAvailable(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // 每一次都会往编码器里 queue sample
        transcoder.setupEncoder();
        transcoder.startEncoding();

        // Copies exactly the valid region, offset to offset plus size, into an array that
        // PcmGainProcessor can work on.
        byteBuffer.position(bufferInfo.offset);
        byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
        byte[] bytes = new byte[bufferInfo.size];
        byteBuffer.get(bytes);// read to byte[] for apply gain

        if (transcoder.gainEnabled) {
            // 添加增益
            bytes = PcmGainProcessor.applyGain(bytes, bytes.length, transcoder.gain);
        }

        // 从 bytes 设置数据到编码器的送入 buffer 中
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.position(0);
        buffer.limit(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        MediaCodec.BufferInfo newInfo = new MediaCodec.BufferInfo();
        // The new buffer starts at 0, so only the offset changes; the timestamp and flags,
        // including an end-of-stream flag, pass through.
        newInfo.set(0, bytes.length, bufferInfo.presentationTimeUs, bufferInfo.flags);

        transcoder.encoder.enqueue(buffer, newInfo);
    }

    @Override
    public void onOutputFormat(MediaFormat mediaFormat) {
        // Taken from the decoded stream so the encoder matches it, but only if this runs before
        // the first buffer, because setupEncoder ignores later calls.
        transcoder.channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        transcoder.sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

        transcoder.setupEncoder();
        transcoder.startEncoding();
    }

    @Override
    public void onEndOfStream(boolean stopped) {
        // 解码结束时无需处理
    }
}
