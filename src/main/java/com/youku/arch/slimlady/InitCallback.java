package com.youku.arch.slimlady;

/**
 * Releases the monitor and checks the loaded classes when notified.
 */
class InitCallback implements ForegroundMonitor.ForegroundListener {

    /**
     * Listener that releases the monitor and then runs the loaded-class check.
     */
    final SlimLady slimLady;
    final ForegroundMonitor idleMonitor;

    InitCallback(SlimLady slimLady, ForegroundMonitor idleMonitor) {
        this.slimLady = slimLady;
        this.idleMonitor = idleMonitor;
    }

    @Override
    public void onBackground() {
        // The monitor is released before the class check and upload run.
        this.idleMonitor.release();
        this.slimLady.checkLoadedClasses();
    }
}
