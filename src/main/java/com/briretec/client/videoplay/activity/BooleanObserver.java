package com.briretec.client.videoplay.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class BooleanObserver implements Observer<Boolean> {
	final VideoPlayActivity activity;

	BooleanObserver(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(@Nullable Boolean showStart) {
		handleBoolean(showStart);
	}

	public void handleBoolean(@Nullable Boolean showStart) {
		// The value is passed through unchecked, so a null reaches setLiked as null.
		activity.rightComponent.setLiked(showStart);
	}
}
