/*
 * Supplies the IM chat page's values to the performance tracker base class. Stream type comes from
 * the play view model and live session from showNotLoginView. Biz type, media id (empty) and page
 * name are fixed.
 */
package com.briretec.client.videoplay.activity;

import com.briretec.videotracker.VideoPerformanceEventTracker;
import com.taobao.selvodor.base.BaseActivity;

class ImChatEventTracker extends VideoPerformanceEventTracker {
	final SimpleVideoPlayActivity activity;

	ImChatEventTracker(SimpleVideoPlayActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	public String getCurrentStreamType() {
		return activity.playViewModel.getUrlSuffix();
	}

	@Override
	public String getLiveSession() {
		return activity.showNotLoginView();
	}

	@Override
	public String getBizType() {
		return "briretec_im";
	}

	@Override
	public String getMediaId() {
		return "";
	}

	@Override
	public String getPageName() {
		return "ImChat";
	}
}
