/*
 * Forwards speed view events to the panel's event listener. Each speed change goes out as action
 * 1067, with the speed under VALUE and the speed mode under INDEX; a collapse goes out as action
 * 1068.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.view.ALHSpeedView;

class SpeedChangeListener implements ALHSpeedView.SpeedListener {

    final ALHCameraPanel panel;

    SpeedChangeListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onSpeedChanged( float speed, int speedMode ) {
        EventParams eventParams = EventParams.obtain();
        eventParams.put( EventKeys.VALUE, speed );
        eventParams.put( EventKeys.INDEX, speedMode );
        panel.eventListener.handleAction(
                1067, eventParams, null );
        // The params are recycled right after the call, so the listener must not keep a reference
        // to them.
        eventParams.recycle();
    }

    @Override
    public void onCollapsed( boolean collapsed ) {
        // Expanding the view sends nothing; only a collapse produces action 1068.
        if( collapsed ) {
            panel.eventListener.handleAction( 1068, null, null );
        }
    }
}
