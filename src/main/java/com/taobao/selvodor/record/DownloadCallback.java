/*
 * Turns download events into DownloadResult events on the default EventBus: code 1 when a download
 * finishes and code 2 on error. The message is the cache file name built from downLoadItemId by
 * toFileName. The overall finish and progress callbacks are ignored.
 */
package com.taobao.selvodor.record;

import com.taobao.diandian.util.LogUtil;
import com.taobao.downloader.request.DownloadListener;

import de.greenrobot.event.EventBus;

class DownloadCallback implements DownloadListener {
        final RecordCache cache;
        DownloadCallback(RecordCache cache) {
            this.cache = cache;
        }
        @Override
        public void onDownloadError(String downLoadItemId, int i, String s) {
            LogUtil.debugTagged("RecordDownloader", "onDownloadError errorCode:" + i + ", " + downLoadItemId);
            // downLoadItemId is passed to toFileName as if it were the URL, so the name matches
            // the one download gave the item.
            EventBus.getDefault().post(new DownloadResult(2, cache.toFileName(downLoadItemId)));
        }

        @Override
        public void onFinish(boolean b) {
        }

        @Override
        public void onDownloadFinish(String downLoadItemId, String filePath) {
            LogUtil.debugTagged("RecordDownloader", "onDownloadFinish filePath:" + filePath);
            EventBus.getDefault().post(new DownloadResult(1, cache.toFileName(downLoadItemId)));
        }

        @Override
        public void onDownloadProgress(int progress) {
        }
    }
