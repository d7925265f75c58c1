/*
 * Click handler for the whole prepare overlay that calls pauseAndHide on the overlay's attached
 * control, read at click time, so attachControl must already have run.
 */
package com.briretec.client.videoplay.component.controllerView.business;

import android.view.View;

class PrepareClickListener implements View.OnClickListener {
    final CustomPrepareView prepareView;

    PrepareClickListener(CustomPrepareView prepareView) {
        this.prepareView = prepareView;
    }

    @Override
    public void onClick(View view) {
        this.prepareView.playerControl.pauseAndHide();
    }
}
