/*
 * Receives the thumbnail bitmap that ThumbProcessor asked to download, cuts it to 140 by 140
 * pixels, compresses it to JPEG bytes and stores them as the ShareData's thumb data. A failure
 * only logs a message.
 */
package com.briretec.share.core.processor;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.briretec.share.core.ImageLoader;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.util.ShareLog;
import com.briretec.share.core.util.ShareUtils;

class ThumbDownloadCallback implements ImageLoader.ImageCallback {
    final ThumbProcessor processor;
    final ShareData data;

    ThumbDownloadCallback(ThumbProcessor processor, ShareData data) {
        this.processor = processor;
        this.data = data;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        ShareLog.logInfo("ThumbImageDownloadProcessor", "thumb image download success");
        // extractThumbnail scales and center-crops the image to the requested size.
        Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bitmap, 140, 140);
        // Passing false makes compressBitmap use JPEG.
        byte[] thumbData = ShareUtils.compressBitmap(thumbImage, false);
        data.setThumbData(thumbData);
    }

    @Override
    public void onFailed(String msg) {
        ShareLog.logInfo("ThumbImageDownloadProcessor", "thumb image download error :" + msg);
    }
}
