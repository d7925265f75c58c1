/*
 * Click handler for the start text on the prepare overlay: it hides the network-warning panel
 * first, then calls pauseAndHide on the overlay's attached control.
 */
package com.briretec.client.videoplay.component.controllerView.business;

import android.view.View;

class StartButtonListener implements View.OnClickListener {
    final CustomPrepareView prepareView;

    StartButtonListener(CustomPrepareView prepareView) {
        this.prepareView = prepareView;
    }

    @Override
    public void onClick(View view) {
        this.prepareView.netWarningView.setVisibility(View.GONE);
        this.prepareView.playerControl.pauseAndHide();
    }
}
