/*
 * Runnable that repeats setZoom on the scan thread with the zoom value given on the main thread.
 */
package com.briretec.scan.engine;

class SetZoomTask implements Runnable {

    final ScanEngineWorker worker;
    final int zoom;

    SetZoomTask(ScanEngineWorker worker, int zoom) {
        this.worker = worker;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        worker.setZoom(zoom);
    }
}
