/*
 * When run, turns the camera and scanning on through setScanRunning(true).
 */
package com.briretec.scan;

class ResumeCameraTask implements Runnable {
    final BaseScanActivity activity;

    ResumeCameraTask(BaseScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setScanRunning(true);
    }
}
