/*
 * First step of a startUpload pass: it starts a drain when the store has records, and otherwise
 * clears the uploading flag so the next startUpload can run.
 */
package com.pellalix.tools.logger.upload;

import com.pellalix.tools.logger.thread.ExceptionSafeTask;

class UploadCheckTask extends ExceptionSafeTask {
    final BaseUploader uploader;
    UploadCheckTask(BaseUploader uploader){
        this.uploader = uploader;
    }
    @Override
    public void doRun() {
        // 存储有数据的话，就启动任务上传
        if (uploader.dataStore.hasRecords()) {
            uploader.executor.execute(new UploadDrainTask(this));
        } else {
            uploader.uploading = false;
        }
    }
}
