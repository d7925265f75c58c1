/*
 * Posted by AudioRecorder with a delay of maxSegmentMillis, so a recording that long ends through
 * the normal stop() path.
 */
package com.briretec.imuikit.audio;

class StopRecordTask implements Runnable {
    final AudioRecorder recorder;

    StopRecordTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.stop();
    }
}
