/*
 * Base class for uploaders that send stored records in batches through a callback, gated by config
 * objects. Every gate in configs must allow an attempt before it is made; the limit holder is
 * registered at construction, and a switch gate is added on the first setEnabled call. A batch
 * that succeeds is deleted from the store, and a batch that still fails after one retry goes to
 * the subclass's onUploadFailed. startUpload runs a check task on the executor, and the uploading
 * flag stops a second pass from starting while one is under way.
 */
package com.pellalix.tools.logger.upload;

import android.content.Context;

import com.pellalix.tools.logger.dao.RecordStore;
import com.pellalix.tools.logger.dao.cursor.RecordCursor;
import com.pellalix.tools.logger.model.ACMLimitConfig;
import com.pellalix.tools.logger.model.Record;
import com.pellalix.tools.logger.thread.ThreadExecutor;
import com.pellalix.tools.logger.upload.gate.ConfigGate;
import com.pellalix.tools.logger.upload.gate.LimitConfigHolder;
import com.pellalix.tools.logger.upload.gate.SwitchConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传基类，添加了上传的限制
 */
public abstract class BaseUploader<T extends Record> {
    protected Context context;
    protected UploadCallback<T> callback;
    protected RecordStore<T, ? extends RecordCursor<T>> dataStore;
    protected ThreadExecutor executor;
    /**
     * Keyed by gate class, so putting the same class again replaces that gate rather than adding a
     * second one.
     */
    protected Map<Class, ConfigGate> configs = new HashMap<>();
    private SwitchConfig switchConfig;

    /**
     * @param callback  上传的回调
     * @param dataStore 存储
     */
    public BaseUploader(Context context, UploadCallback<T> callback, RecordStore<T, ? extends RecordCursor<T>> dataStore, ThreadExecutor executor) {
        this.context = context;
        this.callback = callback;
        this.dataStore = dataStore;
        this.executor = executor;
        LimitConfigHolder limit = LimitConfigHolder.getInstance(this.context);
        configs.put(LimitConfigHolder.class, limit);
    }

    /**
     * Updates the holder returned by getInstance and registers it again under its class key.
     */
    public void updateConfig(ACMLimitConfig limitConfig) {
        LimitConfigHolder limit = LimitConfigHolder.getInstance(this.context);
        limit.setConfig(limitConfig);
        configs.put(LimitConfigHolder.class, limit);
    }

    protected abstract void onUploadFailed(List<T> batch);

    public void setEnabled(boolean enabled) {
        if (switchConfig == null) {
            switchConfig = new SwitchConfig();
        }
        switchConfig.setEnabled(enabled);
        configs.put(SwitchConfig.class, switchConfig);
    }

    /**
     * 上传数据包，上传成功会从存储中删除，失败时交给onUploadFailed处理
     *
     * @param batch 需要发送的数据包
     * @return 发送失败时返回false，否则返回true
     */
    protected boolean uploadBatch(List<T> batch) {
        if (batch == null || batch.size() <= 0) {
            return true;
        }
        // Allows two attempts: the first plus retryCount 1. Each attempt is recorded against the
        // limit before the callback is called.
        int retryCount = 1;
        boolean success = false;
        // 当失败时，重试一次
        for (int i = 0; i <= retryCount; i++) {
            // 不允许上传时，返回
            if (!canUpload()) {
                // A closed gate counts as success, so the batch stays in the store untouched and
                // onUploadFailed is not called.
                success = true;
                break;
            }
            // 尝试
            LimitConfigHolder limit = LimitConfigHolder.getInstance(this.context);
            limit.recordUpload();
            success = callback.upload(batch);
            if (success) {
                // 发送成功，删除数据
                dataStore.delete(batch);
                break;
            }
        }
        // 发送失败触发
        if (!success) {
            onUploadFailed(batch);
            return false;
        }
        return true;
    }

    public void startUpload() {
        // The check and the set happen under one lock so two callers cannot both start a pass; the
        // tasks clear the flag when they finish.
        synchronized (lock) {
            if (uploading) {
                return;
            }
            uploading = true;
            UploadCheckTask task = new UploadCheckTask(this);
            executor.execute(task);
        }
    }

    boolean uploading;
    private Object lock = new Object();

    public boolean canUpload() {
        if (configs == null || configs.size() == 0) {
            return true;
        }
        Collection<ConfigGate> values = configs.values();
        for (ConfigGate config : values) {
            if (!config.isAllowed()) {
                return false;
            }
        }
        return true;
    }
}
