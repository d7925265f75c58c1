/*
 * Click listener that dismisses the subtitle panel's guide on any tap of the view it is set on.
 */
package com.briretec.video.framework.view.videoedit;

import android.view.View;

class PanelActionClickListener implements View.OnClickListener {

    final ALHVideoEditSubtitlePanel panel;

    PanelActionClickListener(ALHVideoEditSubtitlePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.dismissGuide();
    }
}
