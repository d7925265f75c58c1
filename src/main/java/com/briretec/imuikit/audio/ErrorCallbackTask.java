/*
 * Carries an error code and message so AudioRecorder can call onError on its handler's thread;
 * reportError posts it only when the callback is non-null.
 */
package com.briretec.imuikit.audio;

class ErrorCallbackTask implements Runnable {
    final AudioRecorder recorder;
    final int errorCode;
    final String errorMessage;

    ErrorCallbackTask(AudioRecorder recorder, int errorCode, String errorMessage) {
        this.recorder = recorder;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        this.recorder.callback.onError(errorCode, errorMessage);
    }
}
