/*
 * Wraps a caller's UploadCallback for the template sends made by InputComponent.sendContent.
 * Progress passes through, success clears the input bar placeholder before forwarding, and failure
 * is forwarded and then handed to SendMessageErrorHandler. After either outcome the sending flag
 * returns to false, once the wrapped callback has run.
 */
package com.briretec.imuikit.component;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

class SendMessageCallback extends UploadCallback {
    final InputComponent outer;
    final UploadCallback callback;

    SendMessageCallback(InputComponent inputComponent, UploadCallback uploadCallback) {
        this.outer = inputComponent;
        this.callback = uploadCallback;
    }

    @Override
    public void OnProgress(double v) {
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.OnProgress(v);
        }
    }

    @Override
    public void OnSuccess(AHIMMessage ahimMessage) {
        outer.contentPanel.setPlaceholder("");
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.OnSuccess(ahimMessage);
        }
        // Reset even when no wrapped callback was given.
        outer.sending = false;
    }

    @Override
    public void OnFailure(AHIMError ahimError) {
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.OnFailure(ahimError);
        }
        SendMessageErrorHandler.handleError(ahimError);
        outer.sending = false;
    }
}
