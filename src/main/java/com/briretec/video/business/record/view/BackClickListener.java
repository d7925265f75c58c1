/*
 * Click listener that forwards a back click to the panel's event listener as action 1060 with no
 * parameters. It does nothing when no listener is set.
 */
package com.briretec.video.business.record.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ALHCameraPanel panel;

    BackClickListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onClick( View v ) {
        if ( panel.eventListener != null ) {
            panel.eventListener.handleAction( 1060, null, null );
        }
    }
}
