/*
 * UploadCallback given to each debug message send. Success and progress are ignored, and a failure
 * is passed on to SendMessageErrorHandler.
 */
package com.briretec.imuikit.utils.debug;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.SendMessageErrorHandler;

class SendCallback extends UploadCallback {
    final DebugEventHandler handler;

    SendCallback(DebugEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void OnSuccess(AHIMMessage result) {

    }

    @Override
    public void OnFailure(AHIMError error) {
        SendMessageErrorHandler.handleError(error);
    }

    @Override
    public void OnProgress(double progress) {

    }
}
