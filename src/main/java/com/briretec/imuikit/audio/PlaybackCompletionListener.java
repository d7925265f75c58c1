/*
 * Forwards the end of playback to AudioPlaybackController.onPlayerCompleted, which notifies the
 * listener and releases the player.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioPlaybackController owner;

	PlaybackCompletionListener(AudioPlaybackController audioPlaybackController) {
		owner = audioPlaybackController;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		owner.onPlayerCompleted();
	}
}
