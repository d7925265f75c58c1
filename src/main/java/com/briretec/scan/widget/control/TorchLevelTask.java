/*
 * Carries a light level onto the main thread and calls setTorchLevel again there, so the
 * main-looper branch runs.
 */
package com.briretec.scan.widget.control;

class TorchLevelTask implements Runnable {
    final TorchController controller;
    final int level;

    TorchLevelTask(TorchController controller, int level) {
        this.controller = controller;
        this.level = level;
    }

    @Override
    public void run() {
        controller.setTorchLevel(level);
    }
}
