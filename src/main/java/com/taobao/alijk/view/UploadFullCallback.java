/*
 * Upload callback for a single full-size picture view. Start is reported directly to the view's
 * optional callback. Failure and success are posted to the view's handler, so their state changes,
 * toasts and listener calls run on that handler's thread.
 */
package com.taobao.alijk.view;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.nurse.UploadFileManager2;

/**
 * 上传完成回调
 *
 */
class UploadFullCallback implements UploadFileManager2.UploadCallback {

    final JKUploadPictureFullView owner;

    UploadFullCallback(JKUploadPictureFullView view) {
        this.owner = view;
    }

    @Override
    public void onStart3() {
        if (owner.uploadCallback != null) {
            owner.uploadCallback.onStartUpload();
        }
    }

    @Override
    public void onFailure2(Exception exception) {
        owner.handler.post(new UploadFailedRunnable(this));
    }

    @Override
    public void onProgress2(double progress) {
    }

    @Override
    public void onSuccess3(final UploadFileData responseData) {
        owner.handler.post(new UploadSuccessRunnable(this, responseData));
    }
}
