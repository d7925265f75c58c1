package com.briretec.im.upload;

/**
 * Internal listener that records the upload outcome and wakes the task waiting in executeUpload.
 */
public interface UploadListener {

    void onProgress(double progress);

    void onSuccess(UploadFileData uploadFileData);

    void onFailure(Exception e);
}
