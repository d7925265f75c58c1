/*
 * Runnable posted to the camera view that sets the engine's slim level to the integer over 100; 45
 * gives 0.45.
 */
package com.briretec.video.business.record.controller;

class SlimTask implements Runnable {
    final ALHCameraController owner;

    final int level;

    SlimTask(ALHCameraController owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        owner.beautyFilter.getEngine().setSlimLevel(level / 100.f);
    }
}
