package com.briretec.video.framework.view;

import com.briretec.video.business.edit.view.TimeListener;
import com.renvino.media.edit.LLVOMediaPlayer;

/**
 * Video progress listener that forwards processed time updates to the callback.
 *
 * Skips updates while touchSeeking is set, makes timestamps relative
 * to rangeStart, and forwards them to TimeListener.
 */
class VideoProgressListener implements LLVOMediaPlayer.IOnProgressListener {
  final ALHLVVideoView videoView;
  final TimeListener callback;

  VideoProgressListener(ALHLVVideoView view, TimeListener callback) {
    this.videoView = view;
    this.callback = callback;
  }

  @Override
  public void onProgress(LLVOMediaPlayer player, long time) {
    // Updates are dropped while the user scrubs, so the callback does not overwrite the dragged
    // position.
    if(this.videoView.touchSeeking) {
      return;
    }
    long relativeTime = time;
    if(this.videoView.rangeStart > 0L) {
      // Time is made relative to rangeStart and floored at zero. With rangeStart 2000, time 3500
      // gives 1500 and time 1500 gives 0.
      relativeTime = Math.max(time - this.videoView.rangeStart, 0L);
    }
    if(this.callback != null) {
      this.callback.onTimeChanged(relativeTime);
    }
  }
}
