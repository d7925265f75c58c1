/*
 * Posts work to the controller's main-thread handler only while the activity is not finishing and
 * the handler is set; otherwise the runnable is silently dropped.
 */
package com.briretec.scan.widget.control;

import android.app.Activity;

class ActivityUiPoster extends CameraViewController.UiPoster {
    final Activity activity;
    final CameraViewController controller;

    ActivityUiPoster(CameraViewController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void post(Runnable run) {
        if (!activity.isFinishing() && controller.handler != null)
            controller.handler.post(run);
    }
}
