/*
 * Click listener whose only action is to open the panel's paster panel.
 */
package com.briretec.video.business.record.view;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final ALHCameraPanel panel;

    MenuClickListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onClick( View v ) {
        panel.showPasterPanel();
    }
}
