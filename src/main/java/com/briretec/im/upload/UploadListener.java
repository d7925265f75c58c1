/*
 * Internal upload events that TaskUploadListener turns into UploadTask status changes and
 * wake-ups.
 */
package com.briretec.im.upload;

import com.briretec.consult.upload.UploadFileData;

public interface UploadListener {

    void onProgress(double progress);

    void onSuccess(UploadFileData uploadFileData);

    void onFailure(Exception e);
}
