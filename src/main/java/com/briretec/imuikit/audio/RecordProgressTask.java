/*
 * Reports elapsed recording milliseconds to the callback and re-posts itself every
 * progressIntervalMillis while state is 1; any other state ends the chain.
 */
package com.briretec.imuikit.audio;

class RecordProgressTask implements Runnable {
    final AudioRecorder recorder;

    RecordProgressTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.state != 1) {
            return;
        }

        if (recorder.callback != null) {
            int count = (int) (System.currentTimeMillis() - recorder.recordStartTime);
            recorder.callback.onProgress(count);
        }

        recorder.handler.postDelayed(this, recorder.progressIntervalMillis);
    }
}
