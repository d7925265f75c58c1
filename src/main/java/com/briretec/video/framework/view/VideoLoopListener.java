package com.briretec.video.framework.view;

import com.renvino.media.edit.LLVOMediaPlayer;

/**
 * Loop listener for ALHLVVideoView: restarts the background music player
 * from the beginning each time the video loops.
 */
class VideoLoopListener implements LLVOMediaPlayer.IOnLoopListener {
   final ALHLVVideoView videoView;

   VideoLoopListener(ALHLVVideoView view) {
      this.videoView = view;
   }

   public void onLoop(LLVOMediaPlayer player) {
      // Null means no background music is set. Seeking to 0 before start() puts the music back at
      // its beginning with each video loop.
      if(this.videoView.bgMusicPlayer != null) {
         this.videoView.bgMusicPlayer.seekTo(0L);
         this.videoView.bgMusicPlayer.start();
      }

   }
}
