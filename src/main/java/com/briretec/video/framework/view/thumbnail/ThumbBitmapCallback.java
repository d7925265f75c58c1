/*
 * Delivers a decoded frame to a thumbnail tile, setting the bitmap and marking the tile loaded
 * only while it still shows the frame's timestamp.
 */
package com.briretec.video.framework.view.thumbnail;

import android.graphics.Bitmap;

import com.briretec.video.framework.util.VideoFrameDecoder;

class ThumbBitmapCallback implements VideoFrameDecoder.FrameCallback {
    final ThumbAdapter owner;
    final ALHVideoThumbItemView itemView;

    ThumbBitmapCallback(ThumbAdapter owner, ALHVideoThumbItemView itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public void onFrameReady(Bitmap bitmap, long pts) {
        // Ignore frames for a recycled view that now shows another timestamp
        if (itemView.getPtsMs() == pts) {
            itemView.setImageBitmap(bitmap);
            // A true tag tells AbsVideoThumbView.refresh that this tile no longer waits for a
            // frame.
            itemView.setTag(true);
        }
    }

    @Override
    public void onNoFrame() {
    }
}
