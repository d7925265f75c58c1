/*
 * A Runnable that sets the given view VISIBLE when run, for use as a delayed show.
 */
package com.briretec.video.framework.view.paster;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final ALHPasterAlohaTipView pasterView;
    final View view;

    ShowViewRunnable(ALHPasterAlohaTipView pasterView, View view) {
        this.pasterView = pasterView;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
