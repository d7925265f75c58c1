/*
 * Handler that, on any message, reloads the activity's crop view from its current mediaPath and
 * reapplies the 3:4 ratio for clipType 1. It is used after compression replaces the path, and it
 * skips the reload while cropView is still null.
 */
package com.briretec.video.business.publish;

import android.os.Handler;
import android.os.Message;

class CropImageHandler extends Handler {

    final AHCropImageActivity activity;

    CropImageHandler(AHCropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.cropView != null) {
            activity.cropView.setImagePath(activity.mediaPath);
            if (activity.clipType == 1) {
                activity.cropView.setAspectRatio(3, 4);
            }
            activity.cropView.load();
        }
    }
}
