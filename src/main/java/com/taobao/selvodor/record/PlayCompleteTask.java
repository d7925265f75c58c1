/*
 * Posted by AudioPlayer.stop so onComplete runs on the player's handler thread.
 */
package com.taobao.selvodor.record;

class PlayCompleteTask implements Runnable {
	final AudioPlayer player;
	PlayCompleteTask(AudioPlayer player) {
		this.player = player;
	}
	@Override
	public void run() {
		player.listener.onComplete();
	}
}
