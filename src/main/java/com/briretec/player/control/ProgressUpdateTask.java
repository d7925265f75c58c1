/*
 * Self-reposting Runnable that refreshes the controller's progress every 1000 ms while playing,
 * and clears progressPosted once playing stops, ending the loop.
 */
package com.briretec.player.control;

class ProgressUpdateTask implements Runnable{
    final BaseVideoControllerView controllerView;

    ProgressUpdateTask(BaseVideoControllerView controllerView) {
        this.controllerView = controllerView;
    }

    @Override
    public void run() {
        controllerView.refreshProgress();
        if (controllerView.videoControl.isPlaying()){
            controllerView.postDelayed(this, 1000);
        } else {
            controllerView.progressPosted = false;
        }
    }
}
