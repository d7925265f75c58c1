package com.briretec.videoplay.controller;

import androidx.lifecycle.Observer;

/**
 * Shows the controller's loading view while the view model's isPlaying is true and hides it when
 * false. The raw value is cast to Boolean, and loadingView must already be assigned by getView.
 */
class LoadingObserver implements Observer {
    final SimpleVideoController controller;

    LoadingObserver(SimpleVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        updateLoading((Boolean) o);
    }

    public void updateLoading(Boolean isPlaying) {
        if (isPlaying) {
            controller.loadingView.show();
        } else {
            controller.loadingView.hide();
        }
    }
}
