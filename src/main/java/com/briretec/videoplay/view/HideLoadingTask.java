/*
 * Clears the loading flag on a SimpleVideoView's status model when run; SimpleVideoView posts it
 * shortly after the first frame renders.
 */
package com.briretec.videoplay.view;

class HideLoadingTask implements Runnable {

    final SimpleVideoView videoView;

    HideLoadingTask(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.statusViewModel.showLoading.setValue(false);
    }
}
