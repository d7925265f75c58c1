/*
 * Send callback for the accept message: success marks its AcceptOrderComponent accepted, blocking
 * further accept and refuse clicks, while failure and progress are ignored, so a failed send
 * leaves the order open to another attempt.
 */
package com.briretec.consult.component;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

class SendMessageCallback extends UploadCallback {
    final AcceptOrderComponent owner;

    SendMessageCallback(AcceptOrderComponent acceptOrderComponent) {
        owner = acceptOrderComponent;
    }

    @Override
    public void OnSuccess(AHIMMessage ahimMessage) {
        owner.accepted = true;
    }

    @Override
    public void OnFailure(AHIMError error) {

    }

    @Override
    public void OnProgress(double progress) {
        
    }
}
