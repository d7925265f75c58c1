/*
 * Uploads pending events in batches of 20 until a gate closes or the store returns an empty batch.
 */
package com.pellalix.tools.logger.upload;

import com.pellalix.tools.logger.model.EventRecord;
import com.pellalix.tools.logger.thread.ExceptionSafeTask;

import java.util.List;

class UploadAllTask extends ExceptionSafeTask {
    final DelayedUploader uploader;

    UploadAllTask(DelayedUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void doRun() {
        // 循环上传出所有的数据
        while (true) {
            // 不允许上传时，返回
            if (!uploader.canUpload()) {
                return;
            }
            // 上传所有延迟日志
            List<EventRecord> batch = uploader.store.queryPending(20);
            if (batch == null || batch.size() <= 0) {
                return;
            }
            // The loop ends only through the two returns above, so it relies on each batch leaving
            // the pending set, either by deletion or through the failure handling.
            uploader.uploadBatch(batch);
        }
    }
}
