/*
 * Shows the activity's controls when a seek-bar drag starts and hides them when it ends; the
 * target percent is ignored.
 */
package com.briretec.client.videoplay.activity;

import com.briretec.client.videoplay.component.controllerView.callback.SeekBarTouchListener;

class VideoControllerListener implements SeekBarTouchListener {
	final VideoPlayActivity activity;

	VideoControllerListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSeekStart() {
		activity.setControlsVisible(true);
	}

	@Override
	public void onSeekEnd(int targetPercent) {
		activity.setControlsVisible(false);
	}

}
