/*
 * Sits between a SeekBar and an ALHSeekBar's own seekBarListener and gates callbacks by the bar's
 * touchState: -1 means no session, 0 means a session is active. A drag start moves -1 to 0 and
 * notifies. Progress is forwarded only while the state is 0. A drag stop notifies and schedules
 * resetRunnable to return the state to -1 after resetDelay.
 */
package com.briretec.video.framework.view;

import android.widget.SeekBar;

import com.briretec.video.framework.util.HandlerUtil;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final ALHSeekBar seekBar;
    SeekBarChangeListener(ALHSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(
            SeekBar seekBarChange,
            int progress, boolean fromUser) {
        // Progress changes while touchState is -1 are not forwarded.
        if (seekBar.touchState == 0) {
            if (seekBar.seekBarListener != null) {
                seekBar.seekBarListener.onProgressChanged(seekBarChange, progress, fromUser);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBarChange) {
        seekBar.tracking = true;
        // Cancels a reset still pending from the last drag, so a drag begun within resetDelay
        // keeps the session at 0.
        HandlerUtil.TaskScheduler.removeCallbacks(seekBar.resetRunnable);
        // Only the first start of a session notifies; a new drag while touchState is still 0 does
        // not call onStartTrackingTouch again.
        if (seekBar.touchState == -1) {
            seekBar.setTouchState(0);
            if (seekBar.seekBarListener != null) {
                seekBar.seekBarListener.onStartTrackingTouch(seekBar);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBarChange) {
        seekBar.tracking = false;
        if (seekBar.touchState == 0) {
            if (seekBar.seekBarListener != null) {
                seekBar.seekBarListener.onStopTrackingTouch(seekBar);
            }
            // The session ends only after resetDelay, so progress changes in that window are still
            // forwarded.
            HandlerUtil.TaskScheduler.postDelayed(
                    2,
                    seekBar.resetRunnable,
                    seekBar.resetDelay);
        }
    }
}
