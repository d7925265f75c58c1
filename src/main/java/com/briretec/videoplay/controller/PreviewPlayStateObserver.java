package com.briretec.videoplay.controller;

import android.view.View;

import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.R;

/**
 * Driven by the preview view model's showCover: true shows the centre button with the pause
 * drawable on the status icon. False sets the button to GONE and shows the play drawable.
 */
class PreviewPlayStateObserver implements Observer {
    final PreviewController controller;
    PreviewPlayStateObserver(PreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        updatePlayState((Boolean) o);
    }

    public void updatePlayState(Boolean isPlay) {
        controller.centerButton.setVisibility(isPlay ? View.VISIBLE : View.GONE);
        controller.playStatusIcon.setImageResource(isPlay ?
            R.drawable.simple_videoplay_pause : R.drawable.simple_videoplay_play);
    }
}
