/*
 * Runnable posted to the camera view that sets the filter's blur intensity to the integer over
 * 100, so 30 gives 0.3.
 */
package com.briretec.video.business.record.controller;

class IntensityTask implements Runnable {
    final ALHCameraController owner;

    final int intensity;

    IntensityTask(ALHCameraController owner, int intensity) {
        this.owner = owner;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        owner.beautyFilter.setIntensity(intensity / 100.f);
    }
}
