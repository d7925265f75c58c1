/*
 * Turns a tap on the play control into action 1007 for the control's listener, carrying the
 * control's paused flag. It also calls setPlaying with the inverse of that flag. Nothing happens
 * when the listener is null.
 */
package com.briretec.video.framework.view.localmedia;

import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

class PlayControlClickListener implements View.OnClickListener {
    final ALHLocalMediaPlayControlView controlView;

    PlayControlClickListener(ALHLocalMediaPlayControlView view) {
        this.controlView = view;
    }

    @Override
    public void onClick(View v) {
        if (controlView.listener != null) {
            EventParams params = EventParams.obtain();
            // Put into params before setPlaying is called, so receivers get the value from before
            // the tap.
            params.put(EventKeys.value,controlView.isPaused);
            controlView.setPlaying(!controlView.isPaused);
            controlView.listener.handleAction(1007, params, null);
        }
    }
}
