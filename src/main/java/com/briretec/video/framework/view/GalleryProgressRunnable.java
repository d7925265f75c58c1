/*
 * Updates the gallery's progress bar from the video's position and reposts itself every 200 ms
 * through the task scheduler, so it keeps ticking until it is removed.
 */
package com.briretec.video.framework.view;

import com.briretec.video.framework.util.HandlerUtil;

class GalleryProgressRunnable implements Runnable {
    final ALHActiveVideoGalleryView gallery;
    GalleryProgressRunnable(ALHActiveVideoGalleryView gallery) {
        this.gallery = gallery;
    }
    @Override
    public void run() {
        // Because of the duration guard, the division cannot be by zero, and the bar is left alone
        // before the length is known.
        if (gallery.videoView != null && gallery.videoView.getDuration() > 0) {
            // For example, a position of 3000 ms in a 12000 ms clip gives a progress of 0.25.
            gallery.progressBar.setProgress((float) gallery.videoView.getCurrentPosition() / gallery.videoView.getDuration());
        }
        // The repost happens even when the view is null or the duration is unknown, so the loop
        // keeps running.
        HandlerUtil.TaskScheduler.postTask(2, gallery.progressRunnable, 200L);
    }
};
