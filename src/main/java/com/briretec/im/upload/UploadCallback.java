/*
 * Caller-facing outcome of an UploadTask: uploaded file data, progress, or failure.
 */
package com.briretec.im.upload;

import com.briretec.consult.upload.UploadFileData;

public interface UploadCallback {

    void onSuccess(UploadFileData uploadFileData);

    void onProgress(double progress);

    void onFailure(Exception e);
}
