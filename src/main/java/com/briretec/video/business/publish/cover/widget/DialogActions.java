package com.briretec.video.business.publish.cover.widget;

import android.view.View;

/**
 * Close button of the cover picker: leaves without a cover.
 */
class DialogActions implements View.OnClickListener {
    final PickCoverView view;

    DialogActions(PickCoverView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.pauseTasks();
        view.activity.finish();
    }
}
