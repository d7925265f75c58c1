/*
 * Sends one batch; a return of true makes the uploader delete that batch from its store.
 */
package com.pellalix.tools.logger.upload;

import com.pellalix.tools.logger.model.Record;

import java.util.List;

/**
 * 上传的回调
 */
public interface UploadCallback<T extends Record> {
    boolean upload(List<T> batch);
}
