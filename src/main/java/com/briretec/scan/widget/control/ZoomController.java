/*
 * Decides when to apply an automatic zoom from the engine's zoom hints, and wires the finder
 * view's pinch gestures to the engine. The state field is shared with ZoomGestureListener. Here it
 * is set to 0 for idle and 2 once an automatic zoom has been posted. Any value above 1 makes
 * onZoom return early, including the 3 and 4 that a gesture sets after an automatic zoom.
 */
package com.briretec.scan.widget.control;

import com.briretec.scan.device.DeviceBlacklist;
import com.briretec.scan.engine.ScanControl;
import com.briretec.scan.widget.view.ScaleFinderView;

public class ZoomController {
    private final ScaleFinderView finderView;
    private CameraViewController.UiPoster uiPoster;
    private final DeviceBlacklist supportChecker;
    ZoomStepper stepper;

    int state = 0;
    private int stepCount = 0;

    protected ZoomController(CameraViewController.UiPoster poster, ScaleFinderView finderView) {
        this.finderView = finderView;
        this.supportChecker = new DeviceBlacklist();
        this.uiPoster = poster;
    }

    public ScaleFinderView getFinderView() {
        return finderView;
    }

    protected void bind(ScanControl engine) {
        if (finderView != null && engine != null) {
            // The stepper is created on the first bind and reused on later binds, but every bind
            // installs a new gesture listener that uses the given engine.
            if (stepper == null)
                stepper = new ZoomStepper(new ZoomStepForwarder(this, engine));
            finderView.setOnZoomOperatedListener(new ZoomGestureListener(this, engine));
        }
    }


    protected void onZoom(float zoom) {
        // Devices that the blacklist rejects never get automatic zoom.
        if (!supportChecker.isDeviceAllowed())
            return;

        if (state > 1)
            return;
        // Only hints strictly between 0.05 and 0.4 count. A hint outside that range resets state
        // to 0 but keeps the counter.
        if (zoom <= 0.05 || zoom >= 0.4) {
            state = 0;
            return;
        }
        // stepCount is not reset, so the fifth in-range hint overall triggers the animation, even
        // if the five are not consecutive.
        stepCount++;
        if (stepCount < 5) {
            state = 0;
            return;
        }
        state = 2;
        uiPoster.post(new ZoomAnimTask(this, zoom));
    }

    protected void setFinderStyle(boolean hideCornerPlus, int rectCornerColor, int rectMaskColor) {
        if (finderView != null) {
            finderView.setRectSideVisibility(hideCornerPlus);
            // A color is applied only when it is positive, so 0 or any negative int keeps the
            // view's current color.
            if (rectCornerColor > 0)
                finderView.setRectSideColor(rectCornerColor);
            if (rectMaskColor > 0)
                finderView.setRectShadowColor(rectMaskColor);
        }
    }
}
