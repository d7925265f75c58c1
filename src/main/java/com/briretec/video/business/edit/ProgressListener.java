/*
 * Progress listener for the preview player whose time callback does nothing, so position updates
 * are ignored.
 */
package com.briretec.video.business.edit;

import com.briretec.video.business.edit.view.TimeListener;

class ProgressListener implements TimeListener {

    final AHPreviewViewController preview;

    ProgressListener(AHPreviewViewController preview) {
        this.preview = preview;
    }

    @Override
    public void onTimeChanged(long l) {
    }
}
