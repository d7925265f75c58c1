/*
 * Each run adds one to the board's elapsedSeconds before calling onTick, so onTick sees the new
 * count; it does not reschedule itself.
 */
package com.briretec.livestreamer.metting.bottom;

/**
 * 会话定时器
 */
class ElapsedTickRunnable implements Runnable {
	final LiveConsultMeetingBoard parent;

	ElapsedTickRunnable(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void run() {
		parent.elapsedSeconds++;
		parent.onTick();
	}
}
