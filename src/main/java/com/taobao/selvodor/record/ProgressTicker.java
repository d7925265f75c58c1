/*
 * Reports playback time in milliseconds since startTime and reposts itself every interval until
 * AudioPlayer.stop removes it.
 */
package com.taobao.selvodor.record;

class ProgressTicker implements Runnable {
	final AudioPlayer player;
	ProgressTicker(AudioPlayer player) {
		this.player = player;
	}
	@Override
	public void run() {
		if (player.listener != null) {
			player.listener.onProgress((int) (System.currentTimeMillis() - player.startTime));
		}
		player.handler.postDelayed(this, player.interval);
	}
}
