/*
 * Receives the cover load started by showActiveImage. A non-null drawable is shown only if the
 * view is still showing.
 */
package com.briretec.video.framework.view.active.image;

import android.graphics.drawable.Drawable;

import com.briretec.video.framework.image.callback.DrawableCallback;
import com.briretec.video.framework.util.TaskScheduler;

class ImageLoadListener implements DrawableCallback {

    final ALHAbsActiveImageBubbleView view;
    final boolean animated;

    ImageLoadListener(ALHAbsActiveImageBubbleView view, boolean animated) {
        this.view = view;
        this.animated = animated;
    }

    @Override
    public void onDrawableLoaded(String url, Drawable drawable) {
        if (drawable != null) {
            if (view.showing) {
                view.showWithDrawable(drawable, true, animated);
            }
        }

        // The hide is scheduled 5000 ms later even when the drawable is null, in which case the
        // image is cleared by the hide.
        if (view.autoHide) {
            TaskScheduler.schedule(2, new DelayedHideRunnable(this, drawable), 5000);
        }
    }
}
