/*
 * Plays a single audio source, a path or URL passed to configure, and reports start, progress,
 * pause, resume, completion and error to a PlaybackListener. configure must run before
 * togglePlayback, which builds and prepares a player on first use and afterwards alternates
 * between pause and resume. Progress comes from a ProgressUpdater runnable posted on handler 200
 * ms after each start or resume, and removed on pause, stop and release. The listener classes in
 * this package call back into onPlayerPrepared and onPlayerCompleted.
 */
package com.briretec.imuikit.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.taobao.diandian.util.LogFacade;

/**
 * 音频播放控制器
 */

public class AudioPlaybackController {
	private static AudioPlaybackController instance;
	MediaPlayer mediaPlayer;
	PlaybackListener callback;
	private String dataSource;
	private Context context;
	int playMode;
	Handler handler;
	Runnable progressRunnable;

	private AudioPlaybackController() {
		// Bound to the looper of the thread that first calls getInstance; progress ticks run on
		// that thread.
		handler = new Handler();
		progressRunnable = new ProgressUpdater(this);
	}

	public static AudioPlaybackController getInstance() {
		if (instance == null) {
			synchronized (AudioPlaybackController.class) {
				if (instance == null) {
					instance = new AudioPlaybackController();
				}
			}
		}
		return instance;
	}

	public void configure(Context ctx, String audioDataSource, int audioPlayMode, PlaybackListener playbackListener) {
		// An existing player is finished first, so the previous listener receives
		// onPlaybackCompleted before it is replaced.
		if (mediaPlayer != null) {
			onPlayerCompleted();
		}
		context = ctx;
		callback = playbackListener;
		dataSource = audioDataSource;
		playMode = audioPlayMode;
	}

	public void resetAudioRouting() {
		try {
			// Uses the configured context; if the context is null, the exception is caught here
			// and only logged.
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// 重置为非听筒模式
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
		} catch (Exception e) {
			LogFacade.error("AudioMessagePlayer", "resetAudioSetting failed");
		}
	}

	public void togglePlayback() {
		if (mediaPlayer == null) {
			startPlayback();
		} else {
			if (isPlaying()) {
				pausePlayback();
			} else {
				resumePlayback();
			}
		}
	}

	private void startPlayback() {
		LogFacade.info("AudioMessagePlayer", "start:" + dataSource);
		mediaPlayer = new MediaPlayer();
		try {
			LogFacade.info("AudioMessagePlayer", "mediaPlayer.setDataSource:" + dataSource);
			mediaPlayer.setDataSource(dataSource);
		} catch (Exception error) {
			LogFacade.error("AudioMessagePlayer", "mediaPlayer.setDataSource Error:" + error.getMessage());
			// The new player is released and the listener is told, so no prepare is attempted.
			onPlayerError();
			return;
		}
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		try {
			mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
			mediaPlayer.setOnErrorListener(new PlayerErrorListener2(this));
			mediaPlayer.prepareAsync();
		} catch (IllegalStateException error) {
			LogFacade.error("AudioMessagePlayer", "mediaPlayer.onPrepare Error:" + error.getMessage());
			onPlayerError();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	final void onPlayerPrepared() {
		LogFacade.info("AudioMessagePlayer", "mediaPlayer.onPrepared:" + dataSource);
		if (callback != null) {
			// Routing is reset only when a listener is attached.
			resetAudioRouting();
			callback.onPlaybackStart();
		}
		mediaPlayer.start();
		if (callback != null) {
			callback.onPlaybackProgress(0);
		}
		// The first progress update after the 0 above is scheduled 200 ms later.
		handler.postDelayed(progressRunnable, 200);
	}

	private void pausePlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		if (callback != null) {
			callback.onPlaybackPause();
		}
		handler.removeCallbacks(progressRunnable);
	}

	/**
	 * Stops without releasing the player; releasePlayer or reset frees it.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		handler.removeCallbacks(progressRunnable);
	}

	private void resumePlayback() {
		if (mediaPlayer != null) {
			resetAudioRouting();
			mediaPlayer.start();
		}
		if (callback != null) {
			callback.onPlaybackResume();
		}
		handler.postDelayed(progressRunnable, 200);
	}

	final void onPlayerCompleted() {
		if (callback != null) {
			callback.onPlaybackCompleted();
		}
		releasePlayer();
	}

	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Removes every queued callback, including progress ticks.
		handler.removeCallbacksAndMessages(null);
	}

	public void reset() {
		releasePlayer();
		// After reset, configure must be called again before the next playback.
		callback = null;
		context = null;
	}

	public void onPlayerError() {
		if (callback != null) {
			callback.onPlaybackError();
		}
		releasePlayer();
	}

	public interface PlaybackListener {

		void onPlaybackStart();

		void onPlaybackProgress(int seconds);

		void onPlaybackPause();

		void onPlaybackResume();

		void onPlaybackCompleted();

		void onPlaybackError();
	}

}
