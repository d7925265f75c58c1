/*
 * Handles mirror-button taps: with a listener set, it updates the mirror icon and reports the
 * checked state through onSwitchMirror, then stores that state in LiveFlags.cacheEnabled.
 */
package com.briretec.livestreamer.view;

import android.view.View;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.config.LiveFlags;

class MirrorClickListener implements View.OnClickListener {
    final LivePreviewFunctionPanel panel;

    MirrorClickListener(LivePreviewFunctionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        if(panel.listener != null){
            panel.mirrorButton.setImageResource(panel.mirrorButton.isChecked() ?
                    R.drawable.ah_live_icon_mirror_open : R.drawable.ah_live_icon_mirror_close);
            panel.listener.onSwitchMirror(panel.mirrorButton.isChecked());
        }

        // This is stored even without a listener, so initViews can restore it.
        LiveFlags.cacheEnabled = panel.mirrorButton.isChecked();
    }
}
