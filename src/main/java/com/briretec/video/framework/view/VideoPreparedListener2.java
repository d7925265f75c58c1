/*
 * On prepare, stores the MediaPlayer into ALHSYSVideoView and attaches a VideoSeekCompleteListener
 * that reaches the video view through this listener. It then tells the optional VideoViewListener
 * that the view is ready.
 */
package com.briretec.video.framework.view;

import android.media.MediaPlayer;

import com.briretec.video.business.edit.view.VideoViewListener;

/**
 * 播放器prepared事件处理
 */
class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    final ALHSYSVideoView videoView;

    final VideoViewListener callback;

    VideoPreparedListener2(ALHSYSVideoView videoView, VideoViewListener callback) {
        this.videoView = videoView;
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer player) {

        // Stored before the callback runs, so code in onVideoViewReady can use mediaPlayer.
        videoView.mediaPlayer = player;
        // A new seek-complete listener is attached on each prepare, replacing any earlier one on
        // that player.
        videoView.mediaPlayer.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));


        if (callback != null) {
            callback.onVideoViewReady(videoView);
        }
    }

}
