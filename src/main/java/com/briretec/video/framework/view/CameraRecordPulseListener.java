package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the record button's pulse is cancelled, the outer ring goes back to its full size.
 */
class CameraRecordPulseListener extends AnimatorListenerAdapter {
    final ALHCameraRecordButton recordButton;

    CameraRecordPulseListener(ALHCameraRecordButton button) {
        this.recordButton = button;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        recordButton.ringInset = 0;
        recordButton.invalidate();
    }
}
