/*
 * Polls ALHSYSVideoView every 30 ms on HandlerUtil.TaskScheduler. It loops playback inside the
 * startPosition–endPosition window and reports the position, relative to startPosition, to
 * progressListener. After each tick it reposts videoView.progressRunnable.
 */
package com.briretec.video.framework.view;

import com.briretec.video.framework.util.HandlerUtil;

/**
 * 当前播放进度时间更新
 */
class VideoProgressUpdater implements Runnable {
    final ALHSYSVideoView videoView;

    VideoProgressUpdater(ALHSYSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        // Returns before the repost, so polling stops during touch seeking until the runnable is
        // posted again.
        if (videoView.touchSeeking) {
            return;
        }

        // With no inner player, nothing is checked or reported, but the repost below still runs.
        if (videoView.videoView != null) {

            int currentPosition = videoView.videoView.getCurrentPosition();

            // The window applies only when start is 0 or more, end is positive and end comes after
            // start.
            if (videoView.startPosition >= 0 && videoView.endPosition > 0
                    && videoView.endPosition > videoView.startPosition) {
                //startPosition 和 endPosition 是当前视频播放器的进度值
                //如果当前播放位置大于等于结束位置或当播放达到最后倒数45毫秒时，进行播放器的重置，从起始进度位置开始播放。
                if (currentPosition >= videoView.endPosition
                        || (videoView.endPosition - currentPosition <= 45)) {
                    // Example: with endPosition 5000, a position of 4960 is within 45 ms of the
                    // end, so playback pauses and seeks back to startPosition.
                    videoView.videoView.pause();
                    videoView.videoView.seekTo((int) videoView.startPosition);
                }
            }

            // report the position relative to the start position
            if (videoView.startPosition > 0) {
                // Example: with startPosition 1000, a position of 3500 reports 2500 and a position
                // of 800 reports 0.
                currentPosition = Math.max((int) (currentPosition - videoView.startPosition), 0);
            }

            if (videoView.progressListener != null) {
                videoView.progressListener.onTimeChanged(currentPosition);
            }

        }

        // 每 30 毫秒刷新一次进度
        HandlerUtil.TaskScheduler
                .postDelayed(2, videoView.progressRunnable, 30L);

    }
}
