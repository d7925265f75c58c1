package com.renvino.media.codec;

/**
 * Events of a recording: its state and progress, its end with the file and its length (ms), and
 * errors.
 */
public interface MediaRecorderListener {
    void onProcessState(int state, int progress);

    void onCompleted(boolean success, String outputPath, long durationMs);

    void onError(int errorCode);
}
