/*
 * Runnable that hands the given bitmap to the GL renderer of the owner reached through the given
 * ThumbnailTask.
 */
package com.briretec.video.business.record.controller;

import android.graphics.Bitmap;

class ThumbnailTask2 implements Runnable {

    final ThumbnailTask frameSink;
    final Bitmap bitmap;

    ThumbnailTask2( ThumbnailTask frameSink, Bitmap bitmap ) {
        this.frameSink = frameSink;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        frameSink.owner.glRenderer.setBitmap( bitmap );

    }
}
