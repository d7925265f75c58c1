package com.briretec.videoplay.controller;

import androidx.lifecycle.Observer;

/**
 * Copies the view model's progress onto the simple player's seek bar. It skips null values and
 * skips any update while the user is dragging, so the thumb is not pulled back mid-drag.
 */
class ProgressObserver implements Observer{
    final SimpleVideoController controller;
    ProgressObserver(SimpleVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        updateProgress((Integer) o);
    }

    public void updateProgress(Integer progress) {
        if (progress != null && !controller.userSeeking) {
            controller.seekBar.setProgress(progress);
        }
    }
}
