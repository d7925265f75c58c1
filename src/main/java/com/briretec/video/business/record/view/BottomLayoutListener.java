/*
 * Callbacks from the bottom float layout. When the layout is shown, the panel's paster selection
 * view is shown too; when it is hidden, the layout's divider is made visible.
 */
package com.briretec.video.business.record.view;

import android.view.View;

import com.briretec.video.framework.view.ALHBottomFloatLayoutView;

class BottomLayoutListener implements ALHBottomFloatLayoutView.BottomFloatCallback {

    final ALHCameraPanel panel;

    BottomLayoutListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onShown() {
        panel.pasterSelectView.show();
    }

    @Override
    public void onHidden() {
        panel.bottomFloatLayout.setDividerVisibility( View.VISIBLE );
    }
}
