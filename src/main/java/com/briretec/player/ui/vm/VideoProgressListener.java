/*
 * Receives progress callbacks from the PlayerController, copies duration, position and total
 * duration into the view's SimpleVideoViewModel, and then logs all four values under the view's
 * TAG.
 */
package com.briretec.player.ui.vm;

import com.briretec.player.PlayerController;
import com.taobao.diandian.util.LogFacade;

class VideoProgressListener implements PlayerController.PlayerListener {
    final ViewModelVideoView videoView;

    VideoProgressListener(ViewModelVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onProgressChange(int position, int bufferedProgress, long duration, long totalDuration) {
        // bufferedProgress is only logged, never stored, and the view's viewModel must be bound
        // before the first callback arrives.
        videoView.viewModel.duration.setValue(duration);
        videoView.viewModel.progress.setValue(position);
        videoView.viewModel.totalDuration.setValue(totalDuration);
        LogFacade.info(ViewModelVideoView.TAG, "onProgressChange: progress = " + position + ",bufferedProgress = " + bufferedProgress + ",duration = " + duration + ",totalDuration = " + totalDuration);
    }
}
