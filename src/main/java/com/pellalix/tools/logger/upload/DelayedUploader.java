/*
 * Uploader for event records that adds a repeating 12-second timer and a one-shot full upload. The
 * timer starts only after state is set to 2. Each tick uploads up to 20 pending records and pauses
 * the timer once none remain. On failure a batch is split: records with priority 1 or at least 2
 * retries are deleted, and the rest are passed to increaseRetryCount.
 */
package com.pellalix.tools.logger.upload;

import android.content.Context;

import com.pellalix.tools.logger.dao.EventDao;
import com.pellalix.tools.logger.model.EventRecord;
import com.pellalix.tools.logger.thread.RepeatingTimer;
import com.pellalix.tools.logger.thread.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟上传，定时器会定时检查并上传
 */
public class DelayedUploader extends BaseUploader<EventRecord> {
    RepeatingTimer timer;
    EventDao store;

    /**
     * @param callback 上传的回调
     * @param store    存储
     */
    public DelayedUploader(Context context, EventDao store, UploadCallback<EventRecord> callback, ThreadExecutor executor) {
        super(context, callback, store, executor);
        this.store = store;
    }

    // 全量上传
    private void startUploadTask() {
        UploadAllTask task = new UploadAllTask(this);
        executor.execute(task);
    }

    @Override
    protected void onUploadFailed(List<EventRecord> batch) {
        List<EventRecord> uploaded = new ArrayList<>();
        List<EventRecord> editors = new ArrayList<>();
        for (EventRecord record : batch) {
            // For example, a record with retry count 2 is deleted here, while one with count 0 is
            // kept for increaseRetryCount.
            if (record.getPriority() == 1 || record.getRetryCount() >= 2) {
                uploaded.add(record);
            } else {
                editors.add(record);
            }
        }
        store.delete(uploaded);
        store.increaseRetryCount(editors);
    }

    private volatile int state = 1;

    private static int state_on = 2;

    public void setState(int state) {
        this.state = state;
    }

    public void startTimer() {
        if (state != state_on) {
            return;
        }
        // A running timer is left as it is, and a paused one is resumed rather than starting a new
        // thread.
        if (timer != null && timer.isRunning()) {
            return;
        }
        if (timer != null) {
            timer.resume();
        } else {
            timer = new RepeatingTimer(12*1000, new TimedUploadTask(this));
        }
    }

    public void stopTimer() {
        if (timer != null && timer.isRunning()) {
            timer.stop();
            timer = null;
        }
    }

    public void restart() {
        stopTimer();
        startUploadTask();
    }
}
