/*
 * Runnable that hides the loading indicator by setting the view model's loadingVisible to false.
 */
package com.briretec.client.videoplay.player;

class ResetLoadingTask implements Runnable {
    final ViewModelVideoView view;

    ResetLoadingTask(ViewModelVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.viewModel.loadingVisible.setValue(false);
    }
}
