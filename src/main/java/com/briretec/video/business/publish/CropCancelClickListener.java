/*
 * Closes the crop activity on a cancel click; unlike confirm, it passes nothing to the result
 * callback.
 */
package com.briretec.video.business.publish;

import android.view.View;

class CropCancelClickListener implements View.OnClickListener {

    final AHCropImageActivity activity;

    CropCancelClickListener(AHCropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
