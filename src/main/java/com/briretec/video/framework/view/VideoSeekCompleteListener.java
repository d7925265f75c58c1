package com.briretec.video.framework.view;

import android.media.MediaPlayer;

/**
 * 播放器seek complete事件处理
 */
class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final VideoPreparedListener2 preparedListener;

    VideoSeekCompleteListener(VideoPreparedListener2 preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // After a seek, playback resumes unless the user is dragging to seek.
        if (!preparedListener.videoView.touchSeeking) {
            preparedListener.videoView.startPlayback();
        }
    }
}
