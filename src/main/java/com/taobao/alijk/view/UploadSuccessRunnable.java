/*
 * Runs on the view's handler after a successful upload. It records the returned url, sets upload
 * state 2, shows a success toast and passes the url to the optional upload callback.
 */
package com.taobao.alijk.view;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.utils.DialogHelper;

class UploadSuccessRunnable implements Runnable {
    final UploadFullCallback callback;
    final UploadFileData responseData;

    UploadSuccessRunnable(UploadFullCallback callback, UploadFileData responseData) {
        this.callback = callback;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        // Stores the url first so setUploadState and the listener both see it; responseData must be
        // non-null.
        callback.owner.imageUrl = responseData.getUrl();
        // State 2 marks success here, while UploadFailedRunnable uses 3 for failure.
        callback.owner.setUploadState(2);
        DialogHelper.showToastOrNetworkError("图片上传成功");
        if (callback.owner.uploadCallback != null) {
            callback.owner.uploadCallback.onUploadSuccess(callback.owner.imageUrl);
        }
    }

}
