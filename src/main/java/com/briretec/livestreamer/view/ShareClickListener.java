/*
 * Forwards share-button taps to the panel listener's onFlip callback and does nothing when no
 * listener is set.
 */
package com.briretec.livestreamer.view;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final LivePreviewFunctionPanel panel;
    ShareClickListener(LivePreviewFunctionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if(panel.listener != null){
            panel.listener.onFlip();
        }
    }
}
