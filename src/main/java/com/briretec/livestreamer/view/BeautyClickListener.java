/*
 * Handles beauty-button taps: with a listener set, it updates the icon and reports the button's
 * checked state, then stores that state in LiveFlags.animationEnabled.
 */
package com.briretec.livestreamer.view;

import android.view.View;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.config.LiveFlags;

class BeautyClickListener implements View.OnClickListener {

    final LivePreviewFunctionPanel panel;

    BeautyClickListener(LivePreviewFunctionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        if(panel.listener != null){

            panel.beautyButton.setImageResource(panel.beautyButton.isChecked() ?
                    R.drawable.ah_live_icon_beauty_open : R.drawable.ah_live_icon_beauty_close);

            panel.listener.onSwitchBeauty(panel.beautyButton.isChecked());
        }

        // This is stored even when there is no listener, and new panels read it back in initViews.
        LiveFlags.animationEnabled = panel.beautyButton.isChecked();
    }
}
