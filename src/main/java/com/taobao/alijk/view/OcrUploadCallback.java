/*
 * Upload callback for an OCR upload task that hands its outcome to a thread waiting on the task's
 * mOcrResult object. Failure sets status 2 and success sets status 1, plus the url as code, each
 * under the object's monitor before calling notify. When status is already -1, both return at once
 * without notifying.
 */
package com.taobao.alijk.view;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;

/**
 * 上传图片回调处理
 *
 */
class OcrUploadCallback implements UploadFileManager2.UploadCallback {

    final JKOcrContainerView.OcrUploadTask owner;

    OcrUploadCallback(JKOcrContainerView.OcrUploadTask ocrUploadTask) {
        this.owner = ocrUploadTask;
    }

    @Override
    public void onStart3() {
    }

    // status: -1 cancelled, 1 finished, 2 failed
    @Override
    public void onFailure2(Exception exception) {
        synchronized (owner.mOcrResult) {
            if (owner.mOcrResult.status == -1) {
                return;
            }
            owner.mOcrResult.status = 2;
            // notify wakes one waiter and requires the monitor to be held, which the synchronized
            // block provides.
            owner.mOcrResult.notify();
        }
    }

    @Override
    public void onProgress2(double progress) {
    }

    @Override
    public void onSuccess3(UploadFileData responseData) {
        synchronized (owner.mOcrResult) {
            // The cancel rule is the same as in onFailure2; code stays unset when responseData
            // is null.
            if (owner.mOcrResult.status == -1) {
                return;
            }
            owner.mOcrResult.status = 1;
            if (responseData != null) {
                owner.mOcrResult.code = responseData.getUrl();
            }
            owner.mOcrResult.notify();
        }
    }

}
