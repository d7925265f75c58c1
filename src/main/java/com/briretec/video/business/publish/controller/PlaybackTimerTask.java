/*
 * Timer body that the controller schedules and cancels. When run, it stops the controller's player
 * if the player is not playing at that moment.
 */
package com.briretec.video.business.publish.controller;

/**
 * 播放控制定时任务
 */
class PlaybackTimerTask implements Runnable {
    final ALHVideoEditController controller;

    PlaybackTimerTask(ALHVideoEditController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.videoView.isPlaying()) {
            controller.videoView.stop();
        }
    }
}
