/*
 * Turns multi-touch gestures into sticker edits. Scale events start a scale-rotate on the panel
 * the first time, then continue it while panel.transforming is set. Move events translate the
 * current sticker by the focus delta, except the first move after a gesture begins.
 */
package com.briretec.video.framework.view;

import com.briretec.video.framework.view.gesture.MultiTouchDetector;

class StickerScaleGestureListener extends MultiTouchDetector.MultiTouchAdapter {
    final ALHStickerContainerPanel panel;
    // skips the first move event after a gesture begins
    boolean scaling = false;

    StickerScaleGestureListener(ALHStickerContainerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScale(MultiTouchDetector detector) {
        // The first scale call begins the transform and sets transforming; later calls apply
        // incremental angle and scale deltas.
        if (panel.transforming) {
            panel.scaleRotateCurrent(detector.getAngleDelta(), detector.getScaleFactor());
        } else {
            panel.beginScaleRotate(detector.getAngleDelta(), detector.getScaleFactor());
            panel.transforming = true;
        }

    }

    @Override
    public void onMove(MultiTouchDetector detector) {
        // Drops the first move after onBegin, so the initial focus jump does not shift the
        // sticker.
        if (scaling) {
            scaling = false;
            return;
        }
        if (null != panel.currentStickerView) {
            panel.currentStickerView.translate(detector.getFocusDeltaX(), detector.getFocusDeltaY());
        }
    }

    @Override
    public boolean onBegin(MultiTouchDetector detector) {
        scaling = true;
        return super.onBegin(detector);
    }

    @Override
    public void onEnd(MultiTouchDetector detector) {
        super.onEnd(detector);
        scaling = false;
    }
}
