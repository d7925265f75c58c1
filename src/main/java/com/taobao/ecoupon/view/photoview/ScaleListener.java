package com.taobao.ecoupon.view.photoview;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step (scale factor and focus point) to the handler's listener; steps with an
 * unusable factor are skipped.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final GestureHandler handler;

    ScaleListener(GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        if (handler.listener != null) {
            handler.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
