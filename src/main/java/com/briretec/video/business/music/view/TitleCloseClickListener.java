/*
 * Forwards a click to the title view's observer as action 1000 with no params, and ignores the
 * click while no observer is set.
 */
package com.briretec.video.business.music.view;

import android.view.View;

class TitleCloseClickListener implements View.OnClickListener{

    final ALHTitleView titleView;

    TitleCloseClickListener(ALHTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.observer != null) {
            titleView.observer.handleAction(1000, null, null);
        }
    }
}
