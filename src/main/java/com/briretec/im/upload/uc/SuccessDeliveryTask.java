/*
 * Carries a parsed response to a success callback; UcHttpClient posts it to the main-thread
 * handler so onSuccess runs there.
 */
package com.briretec.im.upload.uc;

import com.briretec.im.upload.uc.UcHttpClient.SuccessCallback;

final class SuccessDeliveryTask implements Runnable {

    final SuccessCallback callback;
    final Object result;

    SuccessDeliveryTask(SuccessCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
