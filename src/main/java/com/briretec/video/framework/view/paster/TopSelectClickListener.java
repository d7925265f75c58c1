/*
 * Click listener that sends action 1046, with no params, to the action listener held by its
 * ALHTopSelectView.
 */
package com.briretec.video.framework.view.paster;

import android.view.View;

class TopSelectClickListener implements View.OnClickListener {
    final ALHTopSelectView view;

    TopSelectClickListener(ALHTopSelectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.listener.handleAction(1046, null, null);
    }
}
