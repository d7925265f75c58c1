/*
 * Hands each non-empty video list from LiveData to the activity's info component. A null or empty
 * list is dropped, so updateData is not called and the component is left untouched.
 */
package com.briretec.client.videoplay.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.bean.AHVideoOutData;

import java.util.List;

class VideoListObserver2 implements Observer<List<AHVideoOutData.VideoDTOSModel>> {
	final VideoPlayActivity activity;

	VideoListObserver2(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(@Nullable List<AHVideoOutData.VideoDTOSModel> videos) {
		handleVideoList(videos);
	}

	public void handleVideoList(@Nullable List<AHVideoOutData.VideoDTOSModel> videos){
		if (videos != null && videos.size() > 0) {
			activity.infoComponent.updateData(videos);
		}
	}
}
