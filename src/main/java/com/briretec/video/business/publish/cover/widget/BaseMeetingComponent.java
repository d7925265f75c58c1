package com.briretec.video.business.publish.cover.widget;

/**
 * Shows the frame under the slide bar as the cover preview.
 */
class BaseMeetingComponent implements SlideBarView.OnProgressListener {
    final PickCoverView view;

    BaseMeetingComponent(PickCoverView view) {
        this.view = view;
    }

    @Override
    public void onProgress(float fraction) {
        view.seekToFraction(fraction);
    }
}
