/*
 * Runnable that fills the thumbnail strip once the clip length is known. When the length is
 * positive, it builds a frame decoder at the item size and gives the adapter both the decoder and
 * the length as scroll position. It then builds one timestamp per thumbDurationMs step, offset by
 * clipStartMs, applies the range and shows the view. A zero or negative length leaves the view
 * untouched.
 */
package com.briretec.video.business.edit.view;

import android.view.View;

import com.briretec.video.framework.util.VideoFrameDecoder;

import java.util.ArrayList;
import java.util.List;

class ThumbTimelineLoader implements Runnable {

    final ALHAbsVideoThumbView thumbView;

    ThumbTimelineLoader(ALHAbsVideoThumbView thumbView) {
        this.thumbView = thumbView;
    }

    @Override
    public void run() {
        long durationMs = thumbView.getVideoRangeDurationMs();
        if (durationMs > 0) {
            thumbView.adapter.setScrollPosition(durationMs);
            thumbView.callback = new VideoFrameDecoder(thumbView.videoPath, thumbView.itemWidthPx, thumbView.itemHeightPx);
            thumbView.adapter.setFrameExtractor(thumbView.callback);
            List<Long> stamps = new ArrayList<>();
            long baseMs = thumbView.clipStartMs > 0 ? thumbView.clipStartMs : 0;
            for (long t = 0; t < durationMs; t += thumbView.thumbDurationMs) {
                // The twelfth stamp is the previous stamp plus one instead of its grid value; e.g.
                // step 1000, start 0, duration 14000 gives 0 to 10000, then 10001, 12000, 13000.
                if (stamps.size() == 11 && stamps.size() > 0) {
                    long last = stamps.get(stamps.size() - 1);
                    stamps.add(last + 1);
                } else {
                    stamps.add(baseMs + t);
                }
            }
            thumbView.adapter.setTimestamps(stamps);
            thumbView.applyRange();
            thumbView.setVisibility(View.VISIBLE);
        }
    }
}
