/*
 * When playback completes, posts the owner's SeekStartTask through HandlerUtil after 100 ms, which
 * restarts from the window start or from 0.
 */
package com.briretec.video.framework.component.material.audio;

import android.media.MediaPlayer;

import com.briretec.video.framework.util.HandlerUtil;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer owner;

    CompletionListener(AudioPlayer ap) {
        owner = ap;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        HandlerUtil.postDelayed(2, owner.resumeRunnable, 100L);
    }
}
