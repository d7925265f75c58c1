/*
 * Handles flip-button taps by reporting the button's checked state to the panel listener's
 * onSwitchCamera, then storing it in LiveFlags.debugEnabled, which initViews reads back to restore
 * the state.
 */
package com.briretec.livestreamer.view;

import android.view.View;

import com.briretec.client.livebase.config.LiveFlags;

class FlipClickListener implements View.OnClickListener {

    final LivePreviewFunctionPanel panel;

    FlipClickListener(LivePreviewFunctionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if(panel.listener != null){
            panel.listener.onSwitchCamera(panel.flipButton.isChecked());
        }
        LiveFlags.debugEnabled = panel.flipButton.isChecked();
    }
}
