/*
 * Uploads records from id 0 up to the last id read at start, in batches of 20. It stops when a
 * gate closes or a query comes back empty, then clears the uploading flag.
 */
package com.pellalix.tools.logger.upload;

import com.pellalix.tools.logger.model.Record;
import com.pellalix.tools.logger.thread.ExceptionSafeTask;

import java.util.List;

class UploadDrainTask extends ExceptionSafeTask {
    final UploadCheckTask checkTask;

    UploadDrainTask(UploadCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void doRun() {
        // 取本次上传范围的上界
        long now = checkTask.uploader.dataStore.getLastId();
        long from = 0;
        // 循环上传出所有的数据
        while (true) {
            // 不允许上传时，返回
            if (!checkTask.uploader.canUpload()) {
                break;
            }
            List<Record> batch = checkTask.uploader.dataStore.query(from, now, 20);
            if (batch == null || batch.size() <= 0) {
                break;
            }
            checkTask.uploader.uploadBatch(batch);
            // Moves past the batch's last id whether the upload succeeded or not, so failed
            // records are not retried in this pass; for example, ids 1 to 20 give from 21.
            from = batch.get(batch.size() - 1).getId() + 1;
        }
        checkTask.uploader.uploading = false;
    }
}
