package com.briretec.video.business.record.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Decodes the image at path and hands it to cameraView in a ThumbnailTask2. An empty or null
 * path, or a file that cannot be decoded, passes a null bitmap on.
 */
class ThumbnailTask implements Runnable {
    final ALHCameraController owner;

    final String path;

    ThumbnailTask(ALHCameraController owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap thumbnail = null;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            thumbnail = BitmapFactory.decodeFile(path, options);
        }

        owner.cameraView.postTask(new ThumbnailTask2(this, thumbnail));
    }
}
