/*
 * Plays a raw PCM file in the background and reports elapsed time, completion and errors to a
 * listener. start raises the playing flag and queues a PlaybackTask, which streams the file and
 * posts ProgressTicker on the handler. stop clears the flag, cancels the ticker and posts
 * PlayCompleteTask. The no-argument Handler binds to the constructing thread's Looper, so the
 * player must be built on a thread that has one.
 */
package com.taobao.selvodor.record;

import android.os.Handler;

import com.taobao.android.task.Priority;
import com.taobao.android.task.TaskExecutor;
import com.taobao.diandian.util.LogUtil;

import java.io.File;

public class AudioPlayer {
	final long interval;
	File file;
	boolean playing = false;
	long startTime = 0;
	/**
	 * Reposts itself every interval until stop removes it from the handler.
	 */
	Runnable progressTask = new ProgressTicker(this);
	Handler handler;
	PlayerListener listener;
	String path;
	private static final String TAG = "a";

	public AudioPlayer(PlayerListener listener, long interval, String filePath) {
		this.listener = listener;
		handler = new Handler();
		this.interval = interval;
		this.path = filePath;
	}

	public void start() {
		playing = true;
		TaskExecutor.execute(new PlaybackTask(this, "recording"), Priority.BG_TOP);
	}

	public void stop() {
		// The ticker is removed even when not playing; the flag check then keeps a second stop
		// from posting onComplete twice.
		handler.removeCallbacks(progressTask);
		if (!playing) {
			return;
		}
		playing = false;
		if (listener != null) {
			handler.post(new PlayCompleteTask(this));
		}
	}

	/**
	 * Runs on the calling thread, so an error raised inside PlaybackTask reaches onError on the
	 * background thread, not the handler thread.
	 */
	final void notifyError(int errorCode, String errorMsg) {
		LogUtil.error(TAG, "ErrorCode:" + errorCode + ", ErrorMsg:" + errorMsg);
		if (listener != null) {
			listener.onError(errorCode, errorMsg);
		}
	}

	public interface PlayerListener {
		void onProgress(int progress);
		void onComplete();
		void onError(int errorCode, String errorMsg);
	}
}
