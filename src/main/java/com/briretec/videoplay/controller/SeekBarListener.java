package com.briretec.videoplay.controller;

import android.widget.SeekBar;

/**
 * Handles drags on the simple player's seek bar. It previews the target time while the finger
 * moves, clears the play-state flags when the touch starts, and reports the final progress when it
 * ends.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleVideoController controller;
    SeekBarListener(SimpleVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the time label changes here; playback moves on release. For example, progress
            // 50 of 90000 ms gives 45000 ms, shown as "00:45".
            long position = (long) (controller.viewModel.totalDuration.getValue() * (1F * seekBar.getProgress() / 100));
            controller.usedTimeText.setText(controller.formatTime(position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag makes this block run once per drag. Clearing isPlaying hides the loading view,
        // and clearing showCover hides the centre button, through the controller's observers.
        if (!controller.userSeeking) {
            controller.userSeeking = true;
            controller.viewModel.isPlaying.setValue(false);
            controller.viewModel.showCover.setValue(false);
            controller.viewModel.showReplay.setValue(false);
            if (controller.seekListener != null) {
                SimpleVideoController.SimpleSeekListener listener = controller.seekListener;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clears the flag before reporting, so progress updates resume at once. onSeek is the only
        // step that moves playback.
        if (controller.userSeeking) {
            controller.userSeeking = false;
            if (controller.seekListener != null) {
                controller.seekListener.onSeek(seekBar.getProgress());
            }
        }
    }
}
