/*
 * Runnable that fills the cover picker's thumbnail strip: unless the adapter is missing or the
 * step is not positive, it makes a new decoder sized to one strip item by the cover height, gives
 * it and one timestamp per step to the adapter, then resumes it.
 */
package com.briretec.video.business.publish.cover.widget;

import com.briretec.video.framework.util.VideoFrameDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the thumbnail strip: one frame every step of the video.
 */
class ThumbnailTask implements Runnable {
    final PickCoverView view;

    ThumbnailTask(PickCoverView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.frameAdapter == null || view.stepDuration <= 0) {
            return;
        }
        view.frameAdapter.setScrollPosition(view.videoDuration);
        view.primaryHelper = new VideoFrameDecoder(view.videoPath, view.itemWidth, view.coverHeight);
        view.frameAdapter.setFrameExtractor(view.primaryHelper);
        List<Long> stamps = new ArrayList<>();
        // Timestamps start at zero, so a frameCount of 4 with a stepDuration of 500 gives 0, 500,
        // 1000 and 1500.
        for (int i = 0; i < view.frameCount; i++) {
            stamps.add(i * view.stepDuration);
        }
        view.frameAdapter.setTimestamps(stamps);
        view.primaryHelper.resume();
    }
}
