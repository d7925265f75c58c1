/*
 * Forwards each seek bar progress change to the control's listener as action 1008, with the new
 * progress as value. The start and stop of dragging are ignored. Nothing is sent while the
 * listener is null.
 */
package com.briretec.video.framework.view.localmedia;

import android.widget.SeekBar;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

class PlayProgressListener implements SeekBar.OnSeekBarChangeListener {
    final ALHLocalMediaPlayControlView controlView;

    PlayProgressListener(ALHLocalMediaPlayControlView view) {
        this.controlView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // fromUser is not checked, so both user drags and progress set in code are forwarded.
        if (controlView.listener != null) {
            EventParams params = EventParams.obtain();
            params.put(EventKeys.value,progress);
            controlView.listener.handleAction(1008, params, null);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
