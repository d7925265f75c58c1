/*
 * Forwards preparation to AudioPlaybackController.onPlayerPrepared, which starts playback, reports
 * progress 0 and schedules further updates.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

	final AudioPlaybackController owner;

	PlaybackPreparedListener(AudioPlaybackController audioPlaybackController) {
		owner = audioPlaybackController;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		owner.onPlayerPrepared();
	}

}
