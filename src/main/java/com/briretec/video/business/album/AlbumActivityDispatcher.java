/*
 * Callback bound to one request mode that forwards its invoke params to the activity's
 * startSelect: the pick mode maps to requestCapture, the preview mode to requestCrop, and any
 * other mode does nothing.
 */
package com.briretec.video.business.album;

import com.briretec.video.framework.control.IALHBaseController;

class AlbumActivityDispatcher extends IALHBaseController.Callback {
    final AHAlbumActivity activity;
    final int mode;

    AlbumActivityDispatcher(AHAlbumActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public <T> void onInvoke(T... params) {
        if (AHAlbumActivity.requestPick == mode) {
            this.activity.startSelect(AHAlbumActivity.requestCapture, params);
        } else if (AHAlbumActivity.requestPreview == mode) {
            this.activity.startSelect(AHAlbumActivity.requestCrop, params);
        }
    }
}
