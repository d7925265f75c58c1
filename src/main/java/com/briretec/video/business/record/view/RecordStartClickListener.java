/*
 * Click handler that hands each click to the camera panel as action 1000 with no parameters.
 */
package com.briretec.video.business.record.view;

import android.view.View;

class RecordStartClickListener implements View.OnClickListener {
    final ALHCameraPanel panel;

    RecordStartClickListener(ALHCameraPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.handleAction(1000, null, null);
    }
}
