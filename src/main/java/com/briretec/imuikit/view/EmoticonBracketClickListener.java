/*
 * Toolbar click handler for the emoji page's bracket button: it passes the pair "[" and "]" to the
 * manager's inputCallback and does nothing if none is set.
 */
package com.briretec.imuikit.view;

import android.util.Pair;
import android.view.View;

class EmoticonBracketClickListener implements View.OnClickListener {

    final BottomPanelManager panel;

    EmoticonBracketClickListener(BottomPanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.inputCallback != null) {
            panel.inputCallback.onResult(new Pair<String, String>("[", "]"));
        }
    }
}
