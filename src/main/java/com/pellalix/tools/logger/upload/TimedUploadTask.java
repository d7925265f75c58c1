/*
 * Timer tick for the delayed uploader: if uploading is allowed, it sends one batch of up to 20
 * pending events. It then pauses the timer when the store reports nothing pending, which stops
 * polling until the timer is resumed.
 */
package com.pellalix.tools.logger.upload;

import com.pellalix.tools.logger.model.EventRecord;
import com.pellalix.tools.logger.thread.ExceptionSafeTask;

import java.util.List;

class TimedUploadTask extends ExceptionSafeTask {
    final DelayedUploader uploader;
    TimedUploadTask(DelayedUploader uploader){
        this.uploader = uploader;
    }
    @Override
    public void doRun() {
        if (uploader.canUpload()) {
            List<EventRecord> batch = uploader.store.queryPending(20);
            uploader.uploadBatch(batch);
            // 没有待上传的记录时，定时器暂停计时
            if (!uploader.store.hasPendingRecords()) {
                uploader.timer.pause();
            }
        }
    }
}
