/*
 * Applies the result of a LookupDecodeTask. With a usable decoded bitmap, it sets the view's
 * lookup to the decoded path and stores the bitmap as the video thumbnail. Otherwise it clears
 * both.
 */
package com.briretec.video.framework.view.videoedit.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

class LookupApplyTask implements Runnable {
    final LookupDecodeTask decodeTask;
    final Bitmap bitmap;

    LookupApplyTask(LookupDecodeTask decodeTask, Bitmap bitmap) {
        this.decodeTask = decodeTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A failed decode yields null, so a missing or undecodable lookup file ends up here.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            decodeTask.presenter.view.setLookup(null);
            decodeTask.presenter.video.setThumbnail((Bitmap) null);
        } else {
            if (decodeTask.restoring && !TextUtils.isEmpty(decodeTask.filterId)) {
            }

            decodeTask.presenter.view.setLookup(decodeTask.lookupPath);
            decodeTask.presenter.video.setThumbnail(bitmap);
        }
    }
}
