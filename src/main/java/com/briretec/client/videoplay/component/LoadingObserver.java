/*
 * Drives SimpleVideoController's LoadingView from the view model's playing value: true shows the
 * loading view and false hides it. The view is found in the controller's getView, which has to run
 * before the first value arrives.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class LoadingObserver implements Observer<Boolean>{
    final SimpleVideoController owner;

    LoadingObserver(SimpleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Boolean visible) {
        updateLoading(visible);
    }

    public void updateLoading(@Nullable Boolean playing) {
        if (playing) {
            owner.loadingView.show();
        } else {
            owner.loadingView.hide();
        }
    }
}
