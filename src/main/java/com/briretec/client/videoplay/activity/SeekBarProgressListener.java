package com.briretec.client.videoplay.activity;

import com.briretec.client.videoplay.component.SimpleVideoController;

class SeekBarProgressListener implements SimpleVideoController.ProgressListener {
	final SimpleVideoPlayActivity activity;

	SeekBarProgressListener(SimpleVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSeekTo(int progress) {
		// totalDuration must already hold a value here, otherwise unboxing throws.
		long totalDuration = activity.videoViewModel.totalDuration.getValue().longValue();
		// progress is a percentage of the total duration
		long seekPosition = (long) (totalDuration * (progress / 100.f));
		activity.playScene.getPlayerView().getVideoManager().seekTo(seekPosition);
		// Playback is started after the seek, so it resumes even if it was paused.
		activity.playScene.getPlayerView().getVideoManager().start();
	}
}
