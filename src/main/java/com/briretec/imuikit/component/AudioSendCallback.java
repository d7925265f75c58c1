/*
 * Wraps a caller's UploadCallback for audio sends, forwarding progress, success and failure when a
 * callback was given. Failures also go to SendMessageErrorHandler. Success and failure then both
 * set the owning InputComponent's sending flag back to false through the delegate's owner.
 */
package com.briretec.imuikit.component;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

class AudioSendCallback extends UploadCallback {
    final MessageSendDelegate owner;
    final UploadCallback callback;

    AudioSendCallback(MessageSendDelegate owner, UploadCallback uploadCallback) {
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
        // The reset happens even when no wrapped callback was passed.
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
