/*
 * Handles the finish step's response. When data is present and its finish flag is set, the
 * uploader builds the result for the listener; an unset flag, missing data or a transport error
 * each end the upload with onFailure.
 */
package com.briretec.im.upload.uc;

import com.briretec.im.upload.UploadListener;
import com.briretec.im.upload.uc.UcHttpClient.SuccessCallback;
import com.briretec.im.upload.uc.bean.FinishResponseResult;

class FinishCallback implements SuccessCallback<FinishResponseResult> {

    final UcUploader uploader;
    final UploadListener listener;

    FinishCallback(UcUploader uploader, UploadListener listener) {
        this.uploader = uploader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(FinishResponseResult finishResponseResult) {
        if (finishResponseResult != null && finishResponseResult.data != null) {
            // A response whose data has finish false counts as a failure and is not retried.
            if (finishResponseResult.data.finish)
                uploader.finishUpload(finishResponseResult.data, listener);
            else {
                listener.onFailure(new Exception("FinishResponseResult not finish"));
            }
        }
        else {
            listener.onFailure(new Exception("FinishResponseResult is null"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        listener.onFailure(e);
    }
}
