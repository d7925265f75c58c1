/*
 * Seek-bar listener for the play controller: while the user drags, it shows the position panel
 * with the time the thumb points to and sets playing, controlsVisible and errorVisible to false in
 * the view model; when the drag ends it hides the panel again.
 */
package com.briretec.client.videoplay.component;

import android.view.View;
import android.widget.SeekBar;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    final PlayControllerComponent controller;

    ProgressChangeListener(PlayControllerComponent controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is read as a percentage of the total duration, with a missing duration
            // counted as 0; e.g. 200000 ms at progress 30 gives 60000 ms, shown as 01:00.
            long duration = controller.viewModel.totalDuration.getValue() == null ? 0 : controller.viewModel.totalDuration.getValue();
            long position = (long) (duration * (seekBar.getProgress() / 100f));

            controller.currentTimeView.setText(PlayControllerComponent.formatTime(position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!controller.seeking) {
            controller.seeking = true;
            controller.positionLayout.setVisibility(View.VISIBLE);
            controller.viewModel.playing.setValue(false);
            controller.viewModel.controlsVisible.setValue(false);
            controller.viewModel.errorVisible.setValue(false);
            if (controller.listener != null) {
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (controller.seeking) {
            controller.seeking = false;
            controller.positionLayout.setVisibility(View.GONE);
            if (controller.listener != null) {
                seekBar.getProgress();
            }
        }

    }
}
