/*
 * Forwards live info from LiveData to the activity's recommend component only when the info and
 * its doctor info are both non-null; any other change is ignored.
 */
package com.briretec.client.videoplay.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.bean.AHLiveInfo;

class LiveInfoObserver implements Observer<AHLiveInfo> {
	final VideoPlayActivity activity;

	LiveInfoObserver(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(@Nullable AHLiveInfo liveInfo) {
		handleLiveInfo(liveInfo);
	}

	public void handleLiveInfo(@Nullable AHLiveInfo liveInfo){
		if (liveInfo != null && liveInfo.getDoctorInfo() != null) {
			activity.recommendComponent.bindLiveInfo(liveInfo);
		}
	}
}
