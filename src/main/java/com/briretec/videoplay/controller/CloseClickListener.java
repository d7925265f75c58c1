package com.briretec.videoplay.controller;

import android.view.View;

/**
 * Finishes the activity that owns the SimpleVideoController when the close button is tapped.
 */
class CloseClickListener implements View.OnClickListener {
    final SimpleVideoController controller;
    CloseClickListener(SimpleVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.activity.finish();
    }
}
