/*
 * Bridges panel events back to InputComponent: a shown panel type is disabled through
 * disablePanel, a hidden one sets the bar's title resource.
 */
package com.briretec.imuikit.component;

import com.briretec.imuikit.input.PanelCallback;

class PanelCallbackAdapter implements PanelCallback {
    final InputComponent owner;

    PanelCallbackAdapter(InputComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onPanelShown(int type) {
        owner.disablePanel(type);
    }

    @Override
    public void onPanelHidden(int type) {
        owner.contentPanel.setTitleResource(type);
    }
}
