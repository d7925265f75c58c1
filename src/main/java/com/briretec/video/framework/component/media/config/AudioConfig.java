package com.briretec.video.framework.component.media.config;

import android.media.AudioFormat;

/**
 * Audio settings of the encoder and the recorder: sample rate, channel mask (bitDepth, mono or
 * stereo), PCM encoding handed to AudioRecord (channelCount, 16 bit by default) and bitrate in
 * kbps.
 */
public class AudioConfig {
    public int sampleRate = 44100;
    public int bitDepth = AudioFormat.CHANNEL_IN_STEREO;
    public int channelCount = AudioFormat.ENCODING_PCM_16BIT;
    public int bitrate = 128;

    public static class Builder {
        private final AudioConfig config = new AudioConfig();

        public Builder setSampleRate(int sampleRate) {
            config.sampleRate = sampleRate;
            return this;
        }

        public Builder setBitDepth(int bitDepth) {
            config.bitDepth = bitDepth;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            config.bitrate = bitrate;
            return this;
        }

        public AudioConfig build() {
            return config;
        }
    }
}
