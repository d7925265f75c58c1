/*
 * Receives the outcome of one image download started by SegmentDownloadTask. On success it passes
 * the downloaded file path to the renderer with rotation 0, then posts ImageLoadedNotifier; on
 * error it only posts SegmentErrorNotifier and leaves the renderer untouched.
 */
package com.briretec.live.streamer.segment;

import com.briretec.live.streamer.segment.util2.ImageDownloader;
import com.briretec.router.core.util.MainThreadExecutor2;

class SegmentDownloadCallback implements ImageDownloader.DownloadCallback{

    final SegmentDownloadTask downloadTask;

    SegmentDownloadCallback(SegmentDownloadTask task){
        this.downloadTask = task;
    }

    @Override
    public void onSuccess(String fileName, String path) {
        // Read Bitmap，
        downloadTask.renderer.setImage(path, 0);// 下载图片的路径
        // 通过主线程 reNew
        MainThreadExecutor2.getInstance().post(new ImageLoadedNotifier(this));
    }

    @Override
    public void onError(String fileName, int errCode, String errorMsg) {
        MainThreadExecutor2.getInstance().post(new SegmentErrorNotifier(this));
    }
}
