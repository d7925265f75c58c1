/*
 * Forwards pinch zoom from the finder view to the engine. After an automatic zoom, it moves the
 * shared state to 4 during a gesture and 3 at its end, and both values keep onZoom returning
 * early. Zoom changes are passed truncated to int, and the end of a gesture sends
 * Integer.MIN_VALUE.
 */
package com.briretec.scan.widget.control;

import com.briretec.scan.engine.ScanControl;
import com.briretec.scan.widget.view.ScaleFinderView;

class ZoomGestureListener implements ScaleFinderView.ZoomListener {
    final ScanControl engine;
    final ZoomController zoomController;

    ZoomGestureListener(ZoomController zoomController, ScanControl engine) {
        this.zoomController = zoomController;
        this.engine = engine;
    }

    @Override
    public void onZoomChanged(float zoom) {
        if (zoomController.state != 0)
            zoomController.state = 4;
        engine.setZoom((int) zoom);
    }

    @Override
    public void onZoomEnd() {
        if (zoomController.state != 0)
            zoomController.state = 3;
        engine.setZoom(Integer.MIN_VALUE);
    }
}
