/*
 * Copies playback progress from the view model into the controller's seek bar.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ProgressObserver implements Observer<Integer> {
    final SimpleVideoController owner;

    ProgressObserver(SimpleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Integer visible) {
        updateProgress(visible);
    }

    public void updateProgress(@Nullable Integer integer) {
        // Skipped while SeekListener has seeking set, so playback updates do not move the thumb
        // under the user's finger; null values are also ignored.
        if(integer != null && !owner.seeking) {
            owner.seekBar.setProgress(integer);
        }
    }
}
