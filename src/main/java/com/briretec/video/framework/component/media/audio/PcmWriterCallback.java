/*
 * Writes each encoder output buffer to the player's buffered stream, preceded by an ADTS header
 * built from the player's sample rate, channel count and payload size.
 */
package com.briretec.video.framework.component.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.briretec.video.framework.component.media.util.MediaUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

class PcmWriterCallback implements OutputCallback {
    final AudioSpeedPlayer player;

    PcmWriterCallback(AudioSpeedPlayer player) {
        this.player = player;
    }

    @Override public void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Skip empty buffers and buffers older than the last one written
        if (bufferInfo.size != 0 && bufferInfo.presentationTimeUs >= player.bytesWritten) {
            buffer.position(bufferInfo.offset);
            buffer.limit(bufferInfo.offset + bufferInfo.size);
            if (player.encodeBuffer == null || player.encodeBuffer.length != bufferInfo.size) {
                player.encodeBuffer = new byte[bufferInfo.size];
            }
            buffer.get(player.encodeBuffer);

            MediaUtils.writeAdtsHeader(player.header, player.sampleRate, player.channelCount, bufferInfo.size);
            try {
                player.bufferedStream.write(player.header, 0, player.header.length);
                player.bufferedStream.write(player.encodeBuffer, 0, player.encodeBuffer.length);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Advanced even when a write failed, since the IOException is only printed.
            player.bytesWritten = bufferInfo.presentationTimeUs;
        }
    }

    @Override public void onEndOfStream(boolean endOfStream) {
    }

    @Override public void onOutputFormat(MediaFormat mediaFormat) {
    }

}
