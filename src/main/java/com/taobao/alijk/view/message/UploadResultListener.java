/*
 * An upload callback that stores the outcome in the upload task's shared result object and wakes a
 * thread waiting on that object's monitor. Start and progress events do nothing.
 */
package com.taobao.alijk.view.message;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;

class UploadResultListener implements UploadFileManager2.UploadCallback {
    final ConsultMessagePictureContainerView.UploadTask uploadTask;

    UploadResultListener(ConsultMessagePictureContainerView.UploadTask task) {
        this.uploadTask = task;
    }

    @Override
    public void onStart3() {
    }

    @Override
    public void onProgress2(double progress) {
    }

    @Override
    public void onSuccess3(UploadFileData file) {
        synchronized (this.uploadTask.result) {
            // A status of -1 is never overwritten, so a late reply cannot replace it. Otherwise
            // success sets 1, and a null file keeps the previous url.
            if (this.uploadTask.result.status != -1) {
                this.uploadTask.result.status = 1;
                if (file != null) {
                    this.uploadTask.result.url = file.getUrl();
                }
            }
            // Wake up the thread waiting for the upload result
            this.uploadTask.result.notify();
        }
    }

    @Override
    public void onFailure2(Exception e) {
        synchronized (this.uploadTask.result) {
            if (this.uploadTask.result.status != -1) {
                this.uploadTask.result.status = 2;
            }
            // notify runs even when the status stayed -1, so a waiting thread is woken on every
            // outcome.
            this.uploadTask.result.notify();
        }
    }
}
