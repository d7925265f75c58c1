/*
 * Hides the bubble with the loaded drawable when run, passing the listener's animated flag as
 * doAnimate; ImageLoadListener posts it when autoHide is set.
 */
package com.briretec.video.framework.view.active.image;

import android.graphics.drawable.Drawable;

class DelayedHideRunnable implements Runnable {
    final ImageLoadListener parent;
    final Drawable myDrawable;

    DelayedHideRunnable(ImageLoadListener parent, Drawable drawable) {
        this.parent = parent;
        myDrawable = drawable;
    }

    @Override
    public void run() {
        parent.view.hideWithDrawable(myDrawable, true, parent.animated);
    }
}
