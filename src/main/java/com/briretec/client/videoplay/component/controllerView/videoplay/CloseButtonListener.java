/*
 * Finishes the hosting Activity when the playing view's close button is tapped, finding it by
 * unwrapping the view's context through ContextWrapper base contexts; if no Activity is found, the
 * click does nothing.
 */
package com.briretec.client.videoplay.component.controllerView.videoplay;

import android.app.Activity;
import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final VideoPlayPlayingView playingView;

    CloseButtonListener(VideoPlayPlayingView playingView) {
        this.playingView = playingView;
    }

    @Override
    public void onClick(View v) {
        Activity activity = this.playingView.getActivity(this.playingView.context);
        if (activity != null) {
            activity.finish();
        }

    }
}
