package com.briretec.video.business.publish.cover.widget;

/**
 * Sets the slide bar's range once the strip has been laid out.
 */
class SlideRangeTask implements Runnable {
    final PickCoverView view;

    SlideRangeTask(PickCoverView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateSlideRange();
    }
}
