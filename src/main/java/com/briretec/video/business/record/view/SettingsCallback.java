/*
 * Turns camera settings choices into panel actions. A countdown choice becomes action 1029 and a
 * flashlight choice becomes action 1030, each carrying its value under EventKeys.VALUE in a pooled
 * EventParams.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.view.ALHCameraSetView;

class SettingsCallback implements ALHCameraSetView.ParamsCallback {

    final ALHCameraPanel panel;

    SettingsCallback( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onCountdownSelected( int seconds ) {
        EventParams params = EventParams.obtain();
        params.put( EventKeys.VALUE, seconds );
        panel.handleAction( 1029, params, null );
        // The params are recycled as soon as handleAction returns, so handlers must copy what they
        // need rather than keep the params.
        params.recycle();
    }

    @Override
    public void onLightSelected( boolean flashLight ) {
        EventParams params = EventParams.obtain();
        params.put( EventKeys.VALUE, flashLight );
        panel.handleAction( 1030, params, null );
        params.recycle();
    }
}
