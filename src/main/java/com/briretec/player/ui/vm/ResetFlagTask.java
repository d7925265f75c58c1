/*
 * Posted by ViewModelVideoView 100 ms after extra event 1101; when it runs it sets the view
 * model's tipVisible back to false.
 */
package com.briretec.player.ui.vm;

class ResetFlagTask implements Runnable {
    final ViewModelVideoView videoView;

    ResetFlagTask(ViewModelVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.viewModel.tipVisible.setValue(false);
    }
}
