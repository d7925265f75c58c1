/*
 * Uploads log records of one type between offset and end, in batches of 20, until a gate closes or
 * the query returns nothing.
 */
package com.pellalix.tools.logger.upload;

import com.pellalix.tools.logger.model.LogRecord;
import com.pellalix.tools.logger.thread.ExceptionSafeTask;

import java.util.List;

class UploadRangeTask extends ExceptionSafeTask {
    final LogUploader owner;
    final long offset;
    final long end;
    final int type;

    UploadRangeTask(LogUploader owner, long offset, long end, int type) {
        this.owner = owner;
        this.offset = offset;
        this.end = end;
        this.type = type;
    }

    @Override
    public void doRun() {
        while (true) {
            // 不允许上传时，返回
            if ( !owner.canUpload()) {
                return;
            }

            // The query arguments are the same on every pass, so the loop moves forward only as
            // the store's results change after each upload deletes or marks a batch.
            List<LogRecord> batch = owner.store.queryRange(offset, end, 20, 0, type);
            if (batch == null || batch.size() <= 0) {
                return;
            }
            owner.uploadBatch(batch);
        }
    }
}
