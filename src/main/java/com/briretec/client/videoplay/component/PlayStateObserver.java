/*
 * Maps the view model's controlsVisible flag onto the controller's controls. True shows the center
 * button and sets the pause drawable on the status icon. False hides the button and sets the play
 * drawable. Both views are looked up in the controller's getView, which has to run before the
 * first change arrives.
 */
package com.briretec.client.videoplay.component;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.R;

class PlayStateObserver implements Observer<Boolean>{
    final SimpleVideoController owner;

    PlayStateObserver(SimpleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Boolean visible) {
        updatePlayState(visible);
    }

    public void updatePlayState(@Nullable Boolean playing) {
        owner.centerButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        owner.playStatusIcon.setImageResource(playing ? R.drawable.simple_pause_icon: R.drawable.simple_play_icon);
    }
}
