/*
 * Runs on the view's handler after a failed upload: it sets upload state 3, shows a retry toast,
 * then tells the optional upload callback.
 */
package com.taobao.alijk.view;

import com.taobao.selvodor.utils.DialogHelper;

class UploadFailedRunnable implements Runnable {
    final UploadFullCallback callback;

    UploadFailedRunnable(UploadFullCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.setUploadState(3);
        DialogHelper.showToastOrNetworkError("有图片上传失败,请点击重新上传");
        if (callback.owner.uploadCallback != null) {
            callback.owner.uploadCallback.onUploadFailed();
        }
    }

}
