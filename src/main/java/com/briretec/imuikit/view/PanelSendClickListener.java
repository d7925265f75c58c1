/*
 * Toolbar click handler for the emoji page's send button: it only calls the manager's
 * sendCallback.onComplete, if one is set.
 */
package com.briretec.imuikit.view;

import android.view.View;

class PanelSendClickListener implements View.OnClickListener {

    final BottomPanelManager panel;

    PanelSendClickListener(BottomPanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.sendCallback != null) {
            panel.sendCallback.onComplete();
        }
    }
}
