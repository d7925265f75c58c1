/*
 * Captures 16-bit stereo microphone PCM at 44100 Hz and pushes each filled buffer to a registered
 * callback. `init` sizes one reusable buffer from the platform minimum and must run before
 * `start`. `start` creates the `AudioRecord` and a reader thread. `stop` sets a volatile flag,
 * waits for that thread, then stops and releases the recorder. The reader and the caller share the
 * buffer, the mute flag and the callback.
 */
package com.renvino.media.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

public class LLVOAudioRecorder {
    /**
     * Fixed capture settings; `init` and `start` always use these defaults.
     */
    private final class AudioConfiguration {
        final static int DEFAULT_AUDIO_FREQUENCY = 44100;
        final static int DEFAULT_AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
        final static int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
        final static int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
        int frequency = DEFAULT_AUDIO_FREQUENCY;
        int channel = DEFAULT_AUDIO_CHANNEL;
        int format = DEFAULT_AUDIO_FORMAT;
        int source = DEFAULT_AUDIO_SOURCE;
    }

    private AudioRecord mAudioRecord;
    private AudioConfiguration mAudioConfiguration;
    private ReadBufferThread mReadBufferThread;
    private byte[] mRecordBuffer;
    private int mRecordBufferSize;
    private volatile boolean mStopped;
    private boolean mMute;

    /**
     * Uses the platform's minimum buffer for these settings, so each read returns at most that
     * many bytes.
     */
    private static int getRecordBufferSize(AudioConfiguration audioConfiguration) {
        return android.media.AudioRecord.getMinBufferSize(
                audioConfiguration.frequency,
                audioConfiguration.channel,
                audioConfiguration.format);
    }

    private static AudioRecord getAudioRecord(AudioConfiguration audioConfiguration) {
        return new AudioRecord(
                audioConfiguration.source,
                audioConfiguration.frequency,
                audioConfiguration.channel,
                audioConfiguration.format,
                getRecordBufferSize(audioConfiguration));
    }

    public void setAudioBufferCallback(IAudioBufferCallback callback) {
        this.mCallback = callback;
    }

    public void setMute(boolean mute) {
        this.mMute = mute;
    }

    private IAudioBufferCallback mCallback;

    public interface IAudioBufferCallback {
        void onAudioBuffer(byte[] buffer, int bufferSize, long timeStamp);
    }

    public boolean init() {
        mAudioConfiguration = new AudioConfiguration();
        mRecordBufferSize = getRecordBufferSize(mAudioConfiguration);
        mRecordBuffer = new byte[mRecordBufferSize];
        return true;
    }

    /**
     * Stops any earlier session first, so only one reader thread and recorder are active at a
     * time. Returns false if the recorder cannot begin recording.
     */
    public boolean start() {
        if (mAudioRecord != null) {
            stop();
        }
        try {
            mAudioRecord = getAudioRecord(mAudioConfiguration);
            mAudioRecord.startRecording();
            mReadBufferThread = new ReadBufferThread();
            mReadBufferThread.start();
            mStopped = false;
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false when recording never started or was already stopped. The reader thread is
     * joined before `stop` and `release`, so no `read` runs against a released recorder.
     */
    public boolean stop() {
        if (mAudioRecord == null) {
            return false;
        }
        if (mStopped) {
            return false;
        }
        mStopped = true;
        try {
            mReadBufferThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            mAudioRecord.stop();
            mAudioRecord.release();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loops on blocking reads until `mStopped` is set. Timestamps are microseconds relative to the
     * first non-empty read. Example: reads at 5000000 and 5023000 µs give 0 and 23000.
     */
    private class ReadBufferThread extends Thread {
        private long mFirstPts = 0;

        @Override
        public void run() {
            int bufferSize;
            long pts;
            while (!mStopped) {
                bufferSize = mAudioRecord.read(mRecordBuffer, 0, mRecordBufferSize);
                if (bufferSize > 0) {
                    if (mMute) {
                        // Muting zero-fills the whole buffer after the read, so capture timing is
                        // unchanged and the callback gets silence.
                        Arrays.fill(mRecordBuffer, (byte) 0);
                    }
                    pts = System.nanoTime() / 1000;
                    if (mFirstPts == 0) {
                        mFirstPts = pts;
                    }
                    pts -= mFirstPts;
                    // The same array is reused on the next read, so the callback must consume or
                    // copy the data before returning.
                    if (mCallback != null) {
                        mCallback.onAudioBuffer(mRecordBuffer, bufferSize, pts);
                    }
                }
            }
        }
    }
}
