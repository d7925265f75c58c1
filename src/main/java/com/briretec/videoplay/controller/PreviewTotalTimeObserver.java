package com.briretec.videoplay.controller;

import androidx.lifecycle.Observer;

/**
 * Writes the total duration, formatted as mm:ss, into the preview's total-time label, and ignores
 * null values.
 */
class PreviewTotalTimeObserver implements Observer {
    final PreviewController controller;

    PreviewTotalTimeObserver(PreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        updateTotalTime((Long) o);
    }

    public void updateTotalTime(Long totalTime) {
        if (totalTime != null) {
            controller.totalTimeText.setText(controller.formatTime(totalTime));
        }
    }
}
