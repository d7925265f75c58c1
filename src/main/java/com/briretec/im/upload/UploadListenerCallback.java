/*
 * Forwards success data and failure exceptions unchanged to the wrapped listener.
 */
package com.briretec.im.upload;

import com.briretec.consult.upload.UploadFileData;

/**
 * Hands an UploadTask's outcome to an AHIMUploadListener, which takes no progress.
 */
class UploadListenerCallback implements UploadCallback {
    private final AHIMUploadListener listener;

    UploadListenerCallback(AHIMUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UploadFileData uploadFileData) {
        // The listener is not null-checked, so the constructor must receive a non-null one.
        listener.onUploadCompleted(uploadFileData);
    }

    /**
     * Left empty; progress values are discarded.
     */
    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onFailure(Exception e) {
        listener.onUploadError(e);
    }
}
