/*
 * Extends the encoder with microphone capture. `init` forces fixed audio parameters into both
 * descriptions and then initialises the encoder. It creates an audio recorder unless music mode is
 * on. `start` and `stop` drive the encoder first and then the recorder. Captured buffers go to
 * `encodeAudioBuffer` on the recorder's reader thread.
 */
package com.renvino.media.record;

import com.renvino.media.codec.LLVOEncoder;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.codec.configure.LLVOMediaDesc;

public class LLVORecorder extends LLVOEncoder {

    private LLVOAudioRecorder mAudioRecorder;
    private boolean mAudioMute;

    /**
     * Both `desc` and `config.mediaDesc` receive the same values, so the encoder sees one
     * consistent audio format whichever it reads.
     */
    @Override
    public boolean init(LLVOMediaDesc desc, LLVOMediaConfig config, String output) {
        // 音频编码统一参数
        final int sampleRate = 44100;
        final int sampleFormat = 1;
        final int channelLayout = 1;

        desc.audioSampleRate = sampleRate;
        desc.audioChannelLayout = channelLayout;
        desc.audioFormat = sampleFormat;

        config.mediaDesc.audioSampleRate = sampleRate;
        config.mediaDesc.audioChannelLayout = channelLayout;
        config.mediaDesc.audioFormat = sampleFormat;

        mOutputPath = output;
        // A video-only request becomes a muted microphone, and the flag is cleared before
        // `super.init`. The output therefore still has an audio track, filled with silence.
        mAudioMute = config.isVideoOnly;
        config.isVideoOnly = false;

        if (!super.init(desc, config, output)) {
            return false;
        }
        // 音乐模式下不创建录音器
        if (config.musicMode) {
            return true;
        }
        // The recorder is created once and reused on later `init` calls. Its mute setting is fixed
        // at creation, so a later video-only change does not reach it.
        if (mAudioRecorder == null) {
            mAudioRecorder = new LLVOAudioRecorder();
            mAudioRecorder.setMute(mAudioMute);
        }
        if (!mAudioRecorder.init()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean start() {
        // The encoder must be running before audio buffers start arriving through the callback.
        if (!super.start()) {
            return false;
        }
        if (mAudioRecorder != null) {
            mAudioRecorder.setAudioBufferCallback(mAudioCallback);
            if (!mAudioRecorder.start()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean stop() {
        super.stop();
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
        }
        return true;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Runs on the audio reader thread and passes the shared buffer straight to the encoder before
     * the next read overwrites it.
     */
    private LLVOAudioRecorder.IAudioBufferCallback mAudioCallback = new LLVOAudioRecorder.IAudioBufferCallback() {
        @Override
        public void onAudioBuffer(byte[] buffer, int size, long pts) {
            encodeAudioBuffer(buffer, size, pts);
        }
    };

}
