/*
 * Wraps a caller's UploadCallback for a send started by InputComponent: progress is passed
 * through, and both success and failure end with the component's sending flag set to false.
 */
package com.briretec.imuikit.component;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

/**
 * UploadCallback 包装类，用于sending状态判断
 */
class SendCallbackWrapper extends UploadCallback {
    final InputComponent component;
    final UploadCallback callback;

    SendCallbackWrapper(InputComponent component, UploadCallback callback) {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void OnProgress(double v) {
        if (callback != null) {
            callback.OnProgress(v);
        }
    }

    @Override
    public void OnSuccess(AHIMMessage AHIMMessage) {
        // The input box is emptied only on success; a null caller callback is skipped, but the
        // flag is still reset.
        component.contentPanel.setInputText("");
        if (callback != null) {
            callback.OnSuccess(AHIMMessage);
        }
        component.sending = false;
    }

    @Override
    public void OnFailure(AHIMError AHIMError) {
        // The caller sees the error before SendMessageErrorHandler handles it, and the sending
        // flag is cleared afterwards.
        if (callback != null) {
            callback.OnFailure(AHIMError);
        }
        SendMessageErrorHandler.handleError(AHIMError);
        component.sending = false;
    }
}
