/*
 * Download callback for FilterManager.downloadFilters. It hands the download result code to a
 * FilterStateTask, scheduled with argument 1, rather than handling it inside the downloader's
 * callback.
 */
package com.briretec.video.framework.component.material.filter;

import com.briretec.video.framework.component.material.audio.FileDownloader;
import com.briretec.video.framework.util.HandlerUtil;

class FilterCallback implements FileDownloader.DownloadCallback {
    final FilterManager manager;

    FilterCallback(FilterManager filterManager) {
        manager = filterManager;
    }

    @Override
    public void onResult(int result, String file, long size) {
        HandlerUtil.TaskScheduler.schedule(1, new FilterStateTask(this, result));
    }
}
