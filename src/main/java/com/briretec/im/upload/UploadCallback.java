package com.briretec.im.upload;

/**
 * Result of one upload; exactly one of onSuccess or onFailure is delivered per task.
 */
public interface UploadCallback {

    void onSuccess(UploadFileData uploadFileData);

    void onProgress(double progress);

    void onFailure(Exception e);
}
