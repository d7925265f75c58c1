package com.briretec.videoplay.controller;

import android.view.View;

import com.briretec.videoplay.VideoPreViewActivity;

/**
 * Closes the preview page when the delete button is tapped, but only while
 * VideoPreViewActivity.currentHost is non-null; otherwise the tap has no effect.
 */
class PreviewDeleteListener implements View.OnClickListener {
    final PreviewController controller;
    PreviewDeleteListener(PreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (VideoPreViewActivity.currentHost != null) {
            VideoPreViewActivity.PreviewHost host = VideoPreViewActivity.currentHost;
            controller.activity.finish();
        }
    }
}
