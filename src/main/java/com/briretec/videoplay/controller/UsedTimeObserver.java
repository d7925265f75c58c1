package com.briretec.videoplay.controller;

import androidx.lifecycle.Observer;

/**
 * Writes the current position, formatted as mm:ss, into the simple player's used-time label, and
 * ignores null values.
 */
class UsedTimeObserver implements Observer {
    final SimpleVideoController controller;

    UsedTimeObserver(SimpleVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        updateUsedTime((Long) o);
    }

    public void updateUsedTime(Long time) {
        if (time != null) {
            controller.usedTimeText.setText(controller.formatTime(time));
        }
    }
}
