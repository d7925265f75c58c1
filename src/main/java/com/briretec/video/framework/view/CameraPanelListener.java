package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the tool bar's panel and its shadow when the panel's show animation starts.
 */
class CameraPanelListener extends AnimatorListenerAdapter {
    final ALHToolBar toolBar;

    CameraPanelListener(ALHToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        toolBar.cameraSetView.setVisibility(ALHToolBar.VISIBLE);
        toolBar.shadowView.setVisibility(ALHToolBar.VISIBLE);
    }
}
