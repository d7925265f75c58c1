/*
 * Adapts ZoomStepper's step callback to the scan engine, passing each computed zoom value straight
 * to setZoom on the main thread.
 */
package com.briretec.scan.widget.control;

import com.briretec.scan.engine.ScanControl;

class ZoomStepForwarder implements ZoomStepper.ZoomStepListener {
    final ScanControl engine;
    final ZoomController zoomController;

    ZoomStepForwarder(ZoomController zoomController, ScanControl engine) {
        this.zoomController = zoomController;
        this.engine = engine;
    }

    @Override
    public void onStep(int zoom) {
        engine.setZoom(zoom);
    }
}
