/*
 * Reacts to creator-info changes from LiveData. When the info and its extraInfo are both present,
 * it refreshes the bottom component. When a doctorId is also present, it loads that doctor's
 * videos and reports the doctor visit.
 */
package com.briretec.client.videoplay.activity;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.bean.VideoInfo;

class CreatorInfoObserver implements Observer<VideoInfo.CreatorInfo> {
	final VideoPlayActivity activity;

	CreatorInfoObserver(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(@Nullable VideoInfo.CreatorInfo creatorInfo) {
		handleCreatorInfo(creatorInfo);
	}

	public void handleCreatorInfo(@Nullable VideoInfo.CreatorInfo creatorInfo){
		if (creatorInfo != null && creatorInfo.extraInfo != null) {
			activity.bottomComponent.updateData(creatorInfo);
			// A null or empty doctorId skips both the video load and the visit report, but the
			// bottom component has already been updated.
			if (!TextUtils.isEmpty(creatorInfo.extraInfo.doctorId)) {
				activity.viewModel.loadVideo(creatorInfo.extraInfo.doctorId);
				activity.reportDoctorVisit(creatorInfo.extraInfo.doctorId);
			}
		}
	}
}
