/*
 * Relays the inner seek bar's events to the owning video seek bar. It sets and clears the owner's
 * tracking flag around a drag. It cancels the owner's delayed task when a drag starts and, in
 * state 0, reposts it with the owner's delay when the drag ends. Progress and stop events reach
 * the owner's listener only in state 0, and start events only in state -1.
 */
package com.briretec.video.framework.view;

import android.widget.SeekBar;

import com.briretec.video.framework.util.HandlerUtil;

/**
 * 进度条监听
 */
class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ALHVideoSeekBar owner;

    VideoSeekBarListener(ALHVideoSeekBar owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes are forwarded only while the state is 0; in any other state they are
        // dropped.
        if (owner.state == 0 && owner.listener != null) {
            owner.listener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.tracking = true;
        // Removing the pending task first means it cannot fire while the user is dragging.
        HandlerUtil.TaskScheduler.removeTask(owner.task);
        if (owner.state == -1) {
            // In state -1 a drag first calls showControllerView(0) and then notifies the listener,
            // passing the owner rather than the inner seek bar.
            owner.showControllerView(0);
            if (owner.listener != null) {
                owner.listener.onStartTrackingTouch(owner);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.tracking = false;
        if (owner.state == 0) {
            if (owner.listener != null) {
                owner.listener.onStopTrackingTouch(owner);
            }
            // The delayed task is rescheduled only when the state is 0 at release.
            HandlerUtil.TaskScheduler.postTask(2, owner.task, owner.delay);
        }
    }
}
