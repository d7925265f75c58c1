/*
 * Starts an automatic zoom animation on the main thread. Example: zoom 0.2 gives from = (int)(75 -
 * 15) = 60, and the stepper then sends 6, 12, up to 60.
 */
package com.briretec.scan.widget.control;

class ZoomAnimTask implements Runnable {
    final ZoomController zoomController;
    final float zoom;

    ZoomAnimTask(ZoomController zoomController, float zoom) {
        this.zoomController = zoomController;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        int from = (int) (75 - (75 * zoom));
        // Does nothing until bind has created the stepper.
        if (zoomController.stepper != null)
            zoomController.stepper.start(from, 0);
    }
}
