/*
 * Wraps a caller's UploadCallback for @-mention sends. Progress passes straight through, success
 * first clears the input bar placeholder, and failure is also handed to SendMessageErrorHandler.
 * Both end states set the owning InputComponent's sending flag back to false, reached through
 * MessageSendDelegate.owner.
 */
package com.briretec.imuikit.component;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

class AtSendCallback extends UploadCallback {
    final MessageSendDelegate owner;
    final UploadCallback callback;

    AtSendCallback(MessageSendDelegate owner, UploadCallback uploadCallback) {
        this.owner = owner;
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
        owner.owner.contentPanel.setPlaceholder("");
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.OnSuccess(ahimMessage);
        }
        // Reset only after forwarding, so the flag is still set while the wrapped callback runs; a
        // null wrapped callback still gets the reset.
        owner.owner.sending = false;
    }

    @Override
    public void OnFailure(AHIMError ahimError) {
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.OnFailure(ahimError);
        }
        SendMessageErrorHandler.handleError(ahimError);
        owner.owner.sending = false;
    }
}
