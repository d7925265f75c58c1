/*
 * Uploader for log records that can upload a given id range and record type on the executor.
 * Batches that still fail after the retry are marked as failed in the log store instead of being
 * deleted.
 */
package com.pellalix.tools.logger.upload;

import android.content.Context;

import com.pellalix.tools.logger.dao.LogDao;
import com.pellalix.tools.logger.model.LogRecord;
import com.pellalix.tools.logger.thread.ThreadExecutor;

import java.util.List;

/**
 * 日志上传
 */
public class LogUploader extends BaseUploader<LogRecord> {
    LogDao store;
    /**
     * @param callback 上传的回调
     * @param store    存储
     */
    public LogUploader(Context context, LogDao store, UploadCallback<LogRecord> callback, ThreadExecutor executor) {
        super(context, callback, store, executor);
        this.store = store;
    }

    /**
     * from, to and taskType go unchanged into every query the range task makes.
     */
    public void uploadRange(long from, long to, int taskType) {
        UploadRangeTask task = new UploadRangeTask(this, from, to, taskType);
        executor.execute(task);
    }

    @Override
    protected void onUploadFailed(List<LogRecord> batch) {
        store.markUploadFailed(batch);
    }
}
