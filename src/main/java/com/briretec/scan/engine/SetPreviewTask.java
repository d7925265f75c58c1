/*
 * Runnable that calls setPreview on the scan thread with the view captured when the main thread
 * posted it.
 */
package com.briretec.scan.engine;

class SetPreviewTask implements Runnable {

    final ScanEngineWorker worker;
    final Object preview;

    SetPreviewTask(ScanEngineWorker worker, Object preview) {
        this.worker = worker;
        this.preview = preview;
    }

    @Override
    public void run() {
        worker.setPreview(preview);
    }
}
