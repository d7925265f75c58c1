/*
 * Keeps the gallery activity's shared state in step with the pager. On each selection it pauses
 * the video at the old index, may post a load-more event, then stores the new index and refreshes
 * the buttons.
 */
package com.briretec.imuikit.activity;

import androidx.viewpager2.widget.ViewPager2;

import com.briretec.imuikit.event.StringBooleanPair;

import de.greenrobot.event.EventBus;

class GalleryPageListener extends ViewPager2.OnPageChangeCallback {
    final ImageVideoGalleryActivity activity;

    GalleryPageListener(ImageVideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.setVideoPlayingAt(activity.currentIndex, false);
        // The event fires only on a backward move onto position 0 or 1, such as 3 to 1. The flag
        // posted is true only the first time, because it is cleared right after.
        if (activity.autoLoadMore
                && activity.currentIndex > position
                && position <= 1) {
            EventBus
                    .getDefault()
                    .post(new StringBooleanPair(activity.conversationId, activity.loadMoreEnabled));
            activity.loadMoreEnabled = false;
        }
        activity.currentIndex = position;
        activity.updateActionButtons();
    }
}
