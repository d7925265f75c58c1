/*
 * Runnable posted to the main thread that fails the upload's Flutter result with
 * FILE_UPLOAD_FAILED, the exception text and the local file path as details.
 */
package com.briretec.flutter.bridge.executor;

class UploadFailedTask implements Runnable {
    final UploadFileCallback callback;
    final Exception error;

    UploadFailedTask(UploadFileCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.result.error("FILE_UPLOAD_FAILED", error.toString(), callback.nativePath);
    }
}
