/*
 * Carries an error code and exception to a callback; UcHttpClient posts it to the main-thread
 * handler so onError runs on the UI thread.
 */
package com.briretec.im.upload.uc;

import com.briretec.im.upload.uc.UcHttpClient.ErrorCallback;

final class ErrorDeliveryTask implements Runnable {
    final ErrorCallback callback;
    final int errorCode;
    final Exception error;

    ErrorDeliveryTask(ErrorCallback callback, int errorCode, Exception error) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(errorCode, error);
    }
}
