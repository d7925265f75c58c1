/*
 * Turns a finished drag on the preview seek bar into playback: it converts the bar's progress into
 * a position in the video, seeks there and resumes playing.
 */
package com.briretec.videoplay;

import com.briretec.videoplay.controller.PreviewController;

class PreviewSeekCallback implements PreviewController.PreviewSeekListener {
    final VideoPreViewActivity activity;

    PreviewSeekCallback(VideoPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeek(int progress) {
        // Progress is read as a percentage of the total in milliseconds: progress 25 of 200000 ms
        // gives 50000 ms. totalDuration must already hold a value, or unboxing it throws.
        long position = (long) (activity.viewModel.totalDuration.getValue() * (1F * progress / 100));
        activity.playScene.getVideoView().getVideoManager().seekTo(position);
        activity.playScene.getVideoView().getVideoManager().start();
    }
}
