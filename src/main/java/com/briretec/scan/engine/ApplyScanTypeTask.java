/*
 * Runnable that calls applyScanType on the worker, used to move that call onto the worker's scan
 * thread.
 */
package com.briretec.scan.engine;

class ApplyScanTypeTask implements Runnable {

    final ScanEngineWorker worker;

    ApplyScanTypeTask(ScanEngineWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.applyScanType();
    }
}
