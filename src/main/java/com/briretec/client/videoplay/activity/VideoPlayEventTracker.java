/*
 * Adapts the short-video play page to the VideoEventTracker base class. Each override either reads
 * a value from the activity, its view model or its play scene, or returns a fixed value. The media
 * id is the view model's videoId and the play URL is the play scene's clean URL. A start-icon
 * click made after playback has completed also records a replay event.
 */
package com.briretec.client.videoplay.activity;

import com.briretec.client.track.UserTrack;
import com.briretec.videotracker.VideoEventTracker;
import com.taobao.selvodor.base.BaseActivity;

import java.util.Map;

class VideoPlayEventTracker extends VideoEventTracker {
	final VideoPlayActivity activity;

	VideoPlayEventTracker(VideoPlayActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	public String getCurrentStreamType() {
		return activity.viewModel.getUrlSuffix();
	}

	@Override
	public Map<String, String> getPageUTParams() {
		return activity.getPageUTParams();
	}

	@Override
	public String getLiveSession() {
		return activity.showNotLoginView();
	}

	/**
	 * 此mediaid使用的视频id
	 */
	@Override
	public String getMediaId() {
		return activity.viewModel.videoId;
	}

	// 点击replay icon ，多一个playcomplete. replay加行为
	@Override
	public void onClickStartIcon(String spmc, Object... obj) {
		super.onClickStartIcon(spmc, obj);
		if (this.isCompleted()) {
			// The replay event is only sent when isCompleted is true after the base class has
			// handled the click; it carries the "live" argument and no properties.
			UserTrack.trackEventWithProps("alihospital_app.videoplay.playcomplete.replay", "live", null, true);
		}
	}

	// 当前的直播or点播playurl
	@Override
	public String getPlayUrl() {
		return activity.playScene.getCleanVideoUrl();
	}

	@Override
	public Boolean hasPreUrl() {
		return activity.playScene.isPlayUrlReady();
	}

	@Override
	public String getBizType() {
		return "short_video";
	}

	// 播放心跳的spmC
	@Override
	public String getHeartbeatSpmC() {
		return "play";
	}

	@Override
	public String getLiveId() {
		return null;
	}

	@Override
	public String getPageName() {
		return "HomeFeedShortVideo";
	}

	@Override
	public String getPlayStatus() {
		return "0";
	}

}
