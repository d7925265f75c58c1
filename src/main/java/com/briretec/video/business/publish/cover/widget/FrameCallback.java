/*
 * Receives frames from VideoFrameDecoder and puts each one into the crop view, where
 * setImageBitmap refits it to the crop frame.
 */
package com.briretec.video.business.publish.cover.widget;

import android.graphics.Bitmap;

import com.briretec.video.framework.util.VideoFrameDecoder;

/**
 * Shows a decoded frame in the cover preview.
 */
class FrameCallback implements VideoFrameDecoder.FrameCallback {
    final PickCoverView view;
    final ImageCropView imageView;

    FrameCallback(PickCoverView view, ImageCropView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void onFrameReady(Bitmap bitmap, long timeUs) {
        // A null bitmap or view leaves the previous frame on screen.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * When no frame is found, the preview simply keeps whatever it showed before.
     */
    @Override
    public void onNoFrame() {
    }
}
