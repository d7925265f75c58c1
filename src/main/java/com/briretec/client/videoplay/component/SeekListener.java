/*
 * Handles user drags on the controller's seek bar. When a drag starts, it sets owner.seeking and
 * clears the playing, controlsVisible and errorVisible flags. During the drag it previews the time
 * that matches the thumb, and on release it passes the progress to the controller's
 * ProgressListener.
 */
package com.briretec.client.videoplay.component;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleVideoController owner;

    SeekListener(SimpleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is treated as a percentage of totalDuration. For example, 50 over 200000 ms
            // gives 100000 ms, which shows as 01:40; with no duration the label shows 00:00.
            long current = (long) (owner.viewModel.totalDuration.getValue() == null ? 0L:owner.viewModel.totalDuration.getValue().longValue() * (seekBar.getProgress() / 100f));
            owner.usedTimeView.setText(SimpleVideoController.formatTime(current));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The guard stops the start steps from running twice within one drag.
        if (!owner.seeking) {
            owner.seeking = true;
            owner.viewModel.playing.setValue(false);
            owner.viewModel.controlsVisible.setValue(false);
            owner.viewModel.errorVisible.setValue(false);
            if (owner.progressListener != null) {
                SimpleVideoController.ProgressListener listener = owner.progressListener;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.seeking) {
            owner.seeking = false;

            if (owner.progressListener != null) {
                // The raw seek bar progress is passed, the same value that the preview above
                // divides by 100, not a time in milliseconds.
                owner.progressListener.onSeekTo(seekBar.getProgress());
            }
        }
    }
}
