/*
 * Runnable that, when run, applies the range stored by setRange to the thumbnail strip's handles.
 */
package com.briretec.video.framework.view.thumbnail;

class RangeApplyRunnable implements Runnable {
    final AbsVideoThumbView view;

    RangeApplyRunnable(AbsVideoThumbView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.applyRange();
    }
}
