/*
 * Links the form upload to the finish step: the upload's response body is ignored, and its arrival
 * alone triggers the finish request for the stored key, while errors go straight to the listener.
 */
package com.briretec.im.upload.uc;

import com.briretec.im.upload.UploadListener;
import com.briretec.im.upload.uc.UcHttpClient.StringCallback;

class FinishStartCallback implements StringCallback {

    final UcUploader uploader;
    final String finishKey;
    final UploadListener listener;

    FinishStartCallback(UcUploader uploader, String finishKey, UploadListener listener) {
        this.uploader = uploader;
        this.finishKey = finishKey;
        this.listener = listener;
    }

    @Override
    public void onResult(String result) {
        uploader.requestFinish(finishKey, listener);
    }

    @Override
    public void onError(int code, Exception e) {
        listener.onFailure(e);
    }
}
