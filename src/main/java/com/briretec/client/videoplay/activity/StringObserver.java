/*
 * Passes each title emitted by LiveData straight to the activity's top component, with no check,
 * so null is passed on too.
 */
package com.briretec.client.videoplay.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class StringObserver implements Observer<String> {
	final VideoPlayActivity activity;

	StringObserver(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(@Nullable String title) {
		handleString(title);
	}

	public void handleString(@Nullable String title){
		activity.topComponent.setTitle(title);
	}
}
