/*
 * Player-ready callback. It tells each edit task the video is ready, then marks the controller
 * prepared and has it cancel the timer and start the player if it is idle.
 */
package com.briretec.video.business.publish.controller;

import com.briretec.video.framework.view.ALHAbsVideoView;

/**
 * 视频播放准备完成监听
 */
class PreparedListener implements com.briretec.video.business.edit.view.VideoViewListener {
    final ALHVideoEditController controller;

    PreparedListener(ALHVideoEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoViewReady(ALHAbsVideoView player) {
        for (PublishEditTask t : controller.tasks) {
            t.onVideoReady();
        }

        controller.prepared = true;
        controller.pausePlayback();
    }
}
