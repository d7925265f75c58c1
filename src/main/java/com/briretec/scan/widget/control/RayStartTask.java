/*
 * A main-thread runnable that starts the ray animation through the controller's region calculator.
 */
package com.briretec.scan.widget.control;

class RayStartTask implements Runnable {
    final CameraViewController controller;

    RayStartTask(CameraViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.rayController.startRay();
    }
}
