/*
 * Receives progress callbacks from the PlayerController built in ViewModelVideoView and copies
 * duration, progress and total duration into the bound view model. It then logs all four values;
 * bufferedProgress is only logged.
 */
package com.briretec.client.videoplay.player;

import com.briretec.player.PlayerController;
import com.taobao.diandian.util.LogFacade;

class ProgressListener implements PlayerController.PlayerListener {

    final ViewModelVideoView view;

    ProgressListener(ViewModelVideoView view) {
        this.view = view;
    }

    @Override
    public void onProgressChange(int progress, int bufferedProgress, long duration, long totalDuration) {
        view.viewModel.duration.setValue(duration);
        view.viewModel.progress.setValue(progress);
        view.viewModel.totalDuration.setValue(totalDuration);

        LogFacade.info(ViewModelVideoView.TAG, "onProgressChange: progress = " + progress + ",bufferedProgress = " + bufferedProgress + ",duration = " + duration + ",totalDuration = " + totalDuration);
    }
}
