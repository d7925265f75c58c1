/*
 * Click listener that forwards a preview click to the panel's event listener as action 1066 with
 * no parameters. It does nothing when no listener is set.
 */
package com.briretec.video.business.record.view;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final ALHCameraPanel panel;

    PreviewClickListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onClick( View v ) {
        if (panel.eventListener != null) {
            panel.eventListener.handleAction(1066, null, null);
        }
    }
}
