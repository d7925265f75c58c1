/*
 * Connects the scan engine to three camera widgets: a zoom controller for the finder view, a torch
 * controller for the torch button, and a region calculator for the scan ray view. The constructor
 * creates all three. The zoom and torch controllers share one ActivityUiPoster that posts to this
 * object's main-thread handler. bindEngine must be called before zoom gestures or torch clicks can
 * reach the engine. The region methods turn camera preview geometry into rectangles and return
 * null instead of throwing on failure.
 */
package com.briretec.scan.widget.control;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.briretec.scan.engine.ScanControl;
import com.briretec.scan.widget.view.ScaleFinderView;
import com.briretec.scan.widget.view.ScanRayView;
import com.briretec.scan.widget.view.TorchView;

public class CameraViewController {
    /**
     * A main-looper handler used by the poster and by startRayAsync, so work requested from other
     * threads runs on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    private final ZoomController zoomController;
    final ScanRegionCalculator rayController;
    private final TorchController torchController;


    /**
     * Lets the sub-controllers hand work to the UI thread; ActivityUiPoster is the implementation
     * used here.
     */
    abstract static class UiPoster {
        public abstract void post(Runnable run);
    }

    public CameraViewController(Activity activity, ScaleFinderView finderView, TorchView torchView, ScanRayView rayView) {
        this.activity = activity;
        UiPoster uiPoster = new ActivityUiPoster(this, activity);
        zoomController = new ZoomController(uiPoster, finderView);
        torchController = new TorchController(uiPoster, torchView);
        rayController = new ScanRegionCalculator(rayView);
    }

    /**
     * The order of these calls matters. The zoom stepper and gesture listener are set first, then
     * the finder view is handed to the ray view, and finally the torch click listener is
     * installed.
     */
    public void bindEngine(ScanControl engine) {
        bindZoom(engine);
        syncFinderView();
        bindTorch(engine);
    }

    private void bindZoom(ScanControl engine) {
        zoomController.bind(engine);
    }


    /**
     * Zoom hints are ignored once the activity is null or finishing.
     */
    public void onZoom(float zoom) {
        if (activity != null && !activity.isFinishing())
            zoomController.onZoom(zoom);
    }

    public void setFinderStyle(boolean hideCornerPlus, int rectCornerColor, int rectMaskColor) {
        zoomController.setFinderStyle(hideCornerPlus, rectCornerColor, rectMaskColor);
    }


    public void syncFinderView() {
        rayController.setFinderView(zoomController.getFinderView());
    }

    public void startRayAsync() {
        handler.post(new RayStartTask(this));
    }

    public Rect computeRayRegion(Camera c, View v) {
        // A null view yields null without touching the calculator. An exception thrown while
        // reading camera parameters is printed and also turns into null.
        if (v == null)
            return null;
        Rect rect = null;
        try {
            rect = rayController.computeRegion(c, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rect;
    }

    /**
     * Unlike computeRayRegion, a null view is passed on to the calculator, and any exception is
     * printed and becomes null.
     */
    public Rect computeFocusRegion(Camera c, View v) {
        Rect rect = null;
        try {
            rect = rayController.computeFocusRegion(c, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rect;
    }

    public void bindTorch(ScanControl engine) {
        torchController.bind(engine);
    }

    public void setTorchLevel(int level) {
        torchController.setTorchLevel(level);
    }

    public void setTorchAvailable(boolean available) {
        torchController.setTorchAvailable(available);
    }

}
