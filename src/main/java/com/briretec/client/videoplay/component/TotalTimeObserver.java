/*
 * Writes the view model's totalDuration, in milliseconds, to the controller's total time label via
 * formatTime; for example, 90000 shows 01:30, and a null value leaves the label unchanged.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class TotalTimeObserver implements Observer<Long> {
    final SimpleVideoController owner;

    TotalTimeObserver(SimpleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Long duration) {
        updateTotalTime(duration);
    }

    public void updateTotalTime(@Nullable Long duration) {
        if (duration != null) {
            owner.totalTimeView.setText(SimpleVideoController.formatTime(duration));
        }
    }
}
