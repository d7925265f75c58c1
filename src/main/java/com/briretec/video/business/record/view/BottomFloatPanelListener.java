/*
 * Callback for a bottom float layout: hiding it resets the panel's beauty filter view, and showing
 * it does nothing.
 */
package com.briretec.video.business.record.view;

import com.briretec.video.framework.view.ALHBottomFloatLayoutView;

class BottomFloatPanelListener implements ALHBottomFloatLayoutView.BottomFloatCallback {
    final ALHCameraPanel panel;

    BottomFloatPanelListener(ALHCameraPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
        // The filter view may not exist, so it is reset only when present.
        if (panel.beautyFilterView != null) {
            panel.beautyFilterView.onReset();
        }
    }
}
