/*
 * Handles the pre step's response. When the server reports the file as not yet finished, it starts
 * the auth step with the returned upload URL, object key, callback spec and task id. When finish
 * is already set, it skips the transfer and completes directly from the pre data.
 */
package com.briretec.im.upload.uc;

import com.briretec.im.upload.UploadListener;
import com.briretec.im.upload.uc.UcHttpClient.SuccessCallback;
import com.briretec.im.upload.uc.bean.PreResponseData;
import com.briretec.im.upload.uc.bean.PreResponseResult;

class PreCallback implements SuccessCallback<PreResponseResult> {
    final UcUploader uploader;
    final UploadListener listener;
    final String fileName;

    PreCallback(UcUploader uploader, UploadListener listener, String fileName) {
        this.uploader = uploader;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(PreResponseResult preResponseResult) {
        if (preResponseResult != null && preResponseResult.data != null) {
            PreResponseData data = preResponseResult.data;
            if (!data.finish) {
                // Arguments follow requestAuth's order: obj_key becomes its fileName and
                // this.fileName, the local path, becomes its contentType.
                uploader.requestAuth(data.upload_url, data.obj_key, fileName, data.callback, data.task_id, listener);
            }
            else {
                uploader.finishUpload(data, listener);
            }
        }
        else {
            listener.onFailure(new Exception("preResponseResult data is null"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        listener.onFailure(e);
    }
}
