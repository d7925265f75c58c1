/*
 * Runnable that carries the enable flag to setScanEnabled on the scan thread. It runs after any
 * tasks queued before it.
 */
package com.briretec.scan.engine;

class SetEnabledTask implements Runnable {

    final ScanEngineWorker worker;
    final boolean enabled;

    SetEnabledTask(ScanEngineWorker worker, boolean enabled) {
        this.worker = worker;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        worker.setScanEnabled(enabled);
    }
}
