/*
 * Wraps a caller's UploadCallback for emoticon sends, forwarding progress, success and failure
 * when a callback exists. Failures are also passed to SendMessageErrorHandler. After either
 * outcome the owning InputComponent's sending flag returns to false, reached through
 * MessageSendDelegate.owner.
 */
package com.briretec.imuikit.component;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

class EmoticonSendCallback extends UploadCallback {
    final MessageSendDelegate owner;
    final UploadCallback callback;

    EmoticonSendCallback(MessageSendDelegate owner, UploadCallback uploadCallback) {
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
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.OnSuccess(ahimMessage);
        }
        // The flag is cleared after forwarding, so the wrapped callback runs while it is still
        // set.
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
