/*
 * Runs on the main thread after a successful upload, adds the uploaded file's URL to the original
 * call arguments under "fileUrl" and replies with that whole map, so Flutter gets its own
 * arguments back plus the URL.
 */
package com.briretec.flutter.bridge.executor;

import com.briretec.consult.upload.UploadFileData;

class UploadSuccessTask implements Runnable{
    final UploadFileCallback callback;
    final UploadFileData data;
    UploadSuccessTask(UploadFileCallback callback, UploadFileData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        callback.params.put("fileUrl", data.getUrl());
        callback.result.success(callback.params);
    }
}
