package com.briretec.video.framework.view;

import com.briretec.video.business.edit.view.VideoViewListener;
import com.renvino.media.edit.LLVOMediaPlayer;

/**
 * Prepared listener for the LLVOMediaPlayer of ALHLVVideoView.
 *
 * When the player finishes preparing, this listener calls
 * prepareBgMusicPlayer() on the view and forwards the prepared event
 * to the callback, if any.
 */
class VideoPreparedListener implements LLVOMediaPlayer.IOnPreparedListener {
   final ALHLVVideoView videoView;
   final VideoViewListener callback;

   VideoPreparedListener(ALHLVVideoView view, VideoViewListener callback) {
      this.videoView = view;
      this.callback = callback;
   }

   public void onPrepared(LLVOMediaPlayer player) {
      // Music preparation is started before the callback fires, so onVideoViewReady runs after
      // that call has returned.
      this.videoView.prepareBgMusicPlayer();
      if(this.callback != null) {
         this.callback.onVideoViewReady(this.videoView);
      }
   }
}
