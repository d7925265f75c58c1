/*
 * Selects the tab whose index is stored as the clicked view's Integer tag; views with any other
 * tag, or no tag, are ignored.
 */
package com.briretec.video.business.music.view;

import android.view.View;

class TitleTagClickListener implements View.OnClickListener {

    final ALHTitleView titleView;

    TitleTagClickListener(ALHTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            titleView.updateSelectedTab((Integer) v.getTag());
        }
    }
}
