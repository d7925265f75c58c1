/*
 * Wraps a caller's UploadCallback around a message send from InputComponent, forwarding each event
 * to the caller and clearing the component's sending flag when the send ends.
 */
package com.briretec.imuikit.component;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

/**
 * UploadCallback 包装类，用于sending状态判断
 */
class SendCallbackDelegate extends UploadCallback {
    final InputComponent component;
    final UploadCallback callback;

    SendCallbackDelegate(InputComponent component, UploadCallback callback) {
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
        // On success the input text is cleared before the caller's callback runs, and the sending
        // flag is reset last.
        component.contentPanel.setInputText("");
        if (callback != null) {
            callback.OnSuccess(AHIMMessage);
        }
        component.sending = false;
    }

    @Override
    public void OnFailure(AHIMError AHIMError) {
        // On failure the caller is notified first, then the shared error handler runs, and sending
        // is reset so it is false after either outcome.
        if (callback != null) {
            callback.OnFailure(AHIMError);
        }
        SendMessageErrorHandler.handleError(AHIMError);
        component.sending = false;
    }
}
