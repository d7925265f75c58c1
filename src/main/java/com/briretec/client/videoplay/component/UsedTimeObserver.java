/*
 * Writes the view model's duration value, in milliseconds, to the controller's used time label
 * through formatTime and skips null values. SeekListener writes the same label while the user
 * drags.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * 观察播放时间变化，修改时间显示
 */
class UsedTimeObserver implements Observer<Long> {
    final SimpleVideoController owner;

    UsedTimeObserver(SimpleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Long duration) {
        updateUsedTime(duration);
    }


    public void updateUsedTime(@Nullable Long duration) {
        if (duration != null) {
            owner.usedTimeView.setText(SimpleVideoController.formatTime(duration));
        }
    }
}
