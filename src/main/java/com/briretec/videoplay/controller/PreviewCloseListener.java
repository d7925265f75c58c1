package com.briretec.videoplay.controller;

import android.view.View;

/**
 * Finishes the activity that owns the PreviewController when the preview's close button is tapped.
 */
class PreviewCloseListener implements View.OnClickListener {
    final PreviewController controller;
    PreviewCloseListener(PreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.activity.finish();
    }
}
