/*
 * Connects an AudioSpeedPlayer to its decoder: each decoded PCM buffer is copied into the player's
 * scratch array, faded, optionally sent to the player's encoder, and written through writeSamples.
 * End of stream stops the encoder, pauses the player and posts a PlayerCallbackRunnable; a format
 * change rebuilds the playback track and tempo processor.
 */
package com.briretec.video.framework.component.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.briretec.video.framework.component.media.transcode.PcmGainProcessor;

import java.nio.ByteBuffer;

class DecodedBufferListener implements DecoderCallback {
    final AudioSpeedPlayer player;

    DecodedBufferListener(AudioSpeedPlayer audioSpeedPlayer) {
        player = audioSpeedPlayer;
    }

    @Override public void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Includes the loop offset and is used only for the encoded copy, so its times keep rising
        // across passes.
        long time = player.decoder.getCurrentTimeUs() + player.decoder.getLoopOffsetUs();
        buffer.position(bufferInfo.offset);
        buffer.limit(bufferInfo.offset + bufferInfo.size);

        if (player.scratchBytes == null || player.scratchBytes.length != bufferInfo.size) {
            player.scratchBytes = new byte[bufferInfo.size];
        }

        buffer.get(player.scratchBytes);

        // Fade in over the first 0.5 s and fade out over the last 0.2 s
        if (player.decoder.getCurrentTimeUs() < 500000L) {
            float gain = Math.max(Math.min((float) player.decoder.getCurrentTimeUs() / 500000.0F, 1), 0);
            player.scratchBytes = PcmGainProcessor.applyGain(player.scratchBytes, player.scratchBytes.length, gain);
        } else if (player.decoder.getCurrentTimeUs() + 200000L >= player.durationUs) {
            float duration = Math.max(player.durationUs - player.decoder.getCurrentTimeUs(), 0.0F);
            float gain = Math.max(Math.min(duration / 200000.0F, 1), 0);
            player.scratchBytes = PcmGainProcessor.applyGain(player.scratchBytes, player.scratchBytes.length, gain);
        }

        if (player.saveToFile) {
            bufferInfo.presentationTimeUs = time;
            // A separate buffer, since the decoder releases its own once this callback returns.
            ByteBuffer bufferCopy = ByteBuffer.allocate(buffer.capacity());
            bufferCopy.put(player.scratchBytes);
            bufferCopy.position(bufferInfo.offset);
            bufferCopy.limit(bufferInfo.offset + bufferInfo.size);
            player.encoder.enqueueChunks(bufferCopy, bufferInfo);
        }

        player.writeSamples(player.scratchBytes);
    }

    /**
     * Runs on the decode thread; stop() blocks until the encoder's threads finish.
     */
    @Override public void onEndOfStream(boolean endOfStream) {
        player.encoder.stop(endOfStream);
        player.pause();
        player.handler.execute(new PlayerCallbackRunnable(this));
    }

    @Override public void onOutputFormat(MediaFormat mediaFormat) {
        // Rate and channels are stored, and the old track stopped and released, before
        // initAudioTrack() replaces it; the tempo processor is then re-created with player.speed.
        player.sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        player.channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        if (player.audioTrack != null) {
            player.audioTrack.stop();
            player.audioTrack.release();
        }

        player.initAudioTrack();

        if (player.audioTrack != null) {
            player.audioTrack.play();
        }

        if (player.soundTouch != null) {
            player.soundTouch.flush();
            player.soundTouch.clearBuffer();
        }

        player.initSoundTouch();

        if (player.soundTouch != null) {
            player.soundTouch.initialize();
            player.soundTouch.setTempo2(player.speed);
        }
    }

}
