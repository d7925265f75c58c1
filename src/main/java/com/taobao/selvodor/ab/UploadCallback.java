/*
 * Adapts the uploader's listener interface for one RecordFileUploadTask run, forwarding success
 * and failure to the task's handlers together with the shared UploadResult. Cancel only wakes the
 * waiting thread and leaves status at 0, so doUpload then marks the result failed. Progress is
 * logged and the other lifecycle events are ignored.
 */
package com.taobao.selvodor.ab;

import com.taobao.diandian.util.LogFacade;
import com.uploader.a.d;
import com.uploader.a.e;
import com.uploader.a.k;
import com.uploader.a.l;

class UploadCallback implements d {

    final RecordFileUploadTask task;

    final UploadResult result;

    UploadCallback(RecordFileUploadTask task, UploadResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onSuccess(k iRequest, e iTaskResult) {
        task.handleUploadResult(result, iRequest, iTaskResult);
    }

    @Override
    public void onFailure(k iRequest, l iError) {
        task.handleUploadError(result, iError);
    }

    @Override
    public void onCancel(k iRequest) {
        LogFacade.error("RecordFileUploadTask", "upload cancel");
        // The lock must be held to call notify, and it is the same monitor that doUpload waits on.
        synchronized (result) {
            result.notify();
        }
    }

    @Override
    public void onProgress(k iRequest, int i) {
        LogFacade.info("RecordFileUploadTask", "upload onProgress i:" + i);
    }

    @Override
    public void onPause(k iRequest) {
    }

    @Override
    public void onResume(k iRequest) {
    }

    @Override
    public void onStart(k iRequest) {
    }

    @Override
    public void onWait(k iRequest) {
    }
    
}
