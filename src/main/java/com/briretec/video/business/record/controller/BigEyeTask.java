/*
 * Runnable posted to the camera view that sets the engine's big-eye level to the integer over 100,
 * so 60 becomes 0.6.
 */
package com.briretec.video.business.record.controller;

class BigEyeTask implements Runnable {
    final ALHCameraController owner;

    final int level;

    BigEyeTask(ALHCameraController owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        owner.beautyFilter.getEngine().setBigEyeLevel(level / 100.f);
    }
}
