/*
 * Fills a thumbnail strip once the view reports a positive range duration. It sets the adapter's
 * playhead to that duration and makes a bitmap cache, sized to one tile for the source path, the
 * adapter's frame source. It then builds one timestamp per step across the range, applies the
 * range and shows the view. A zero or negative duration leaves the view untouched.
 */
package com.briretec.video.framework.view.thumbnail;

import android.view.View;

import com.briretec.video.framework.util.BitmapCache;

import java.util.ArrayList;
import java.util.List;

class ThumbnailLoadTask implements Runnable {

    final AbsVideoThumbView view;

    ThumbnailLoadTask(AbsVideoThumbView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long totalMs = this.view.getVideoRangeDurationMs();

        if (totalMs > 0) {
            this.view.adapter.setPlayheadMs(totalMs);
            this.view.thumbListener = new BitmapCache(this.view.tileWidthPx, this.view.tileHeightPx, this.view.sourcePath);
            this.view.adapter.setFrameSource(this.view.thumbListener);
            List<Long> items = new ArrayList<>();

            // A zero or negative start offset counts as 0.
            long start = this.view.startOffsetMs > 0 ? this.view.startOffsetMs : 0;
            for (long from = 0; from < totalMs; from += view.stepMs) {
                // 第 12 项取上一项的时间加 1
                if (items.size() == 11 && items.size() > 0) {
                    // With start 0 and a 1000 ms step, the twelfth timestamp is 10001 rather than
                    // 11000, and later entries go back to start + from.
                    items.add(items.get(items.size() - 1) + 1);
                } else {
                    items.add(start + from);
                }
            }
            this.view.adapter.setTimestamps(items);

            this.view.applyRange();
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
