/*
 * Receives progress callbacks from PlayerController, copies them into the owning view's
 * PlayStatusViewModel and logs them.
 */
package com.briretec.videoplay.view;

import com.briretec.player.PlayerController;
import com.taobao.diandian.util.LogFacade;

class ProgressListener implements PlayerController.PlayerListener {

    final SimpleVideoView videoView;
    ProgressListener(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onProgressChange(int progress, int bufferedProgress, long duration, long totalDuration) {
        // The parameter named duration is the current position, so it goes to position;
        // totalDuration is the full length. LiveData.setValue must be called on the main thread,
        // so these callbacks have to arrive there.
        videoView.statusViewModel.position.setValue(duration);
        videoView.statusViewModel.progress.setValue(progress);
        videoView.statusViewModel.totalDuration.setValue(totalDuration);
        LogFacade.warn("SimpleVideoView","onProgressChange: progress = " + progress + ",bufferedProgress = " + bufferedProgress + ",duration = " + duration + ",totalDuration = " + totalDuration);
    }

}
