package com.briretec.videoplay.controller;

import androidx.lifecycle.Observer;

/**
 * Shows the preview controller's loading view while isPlaying is true and hides it when false. The
 * value is cast to Boolean, and it relies on getView having assigned loadingView.
 */
class PreviewLoadingObserver implements Observer {
    final PreviewController controller;

    PreviewLoadingObserver(PreviewController controller) {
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
