/*
 * Upload callback whose progress, success and failure methods are all empty, so an upload given
 * this callback has its outcome ignored here.
 */
package com.briretec.lights.cardevent;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

class EmptySendCallback extends UploadCallback {
    final LightsCustomMgr adapter;

    EmptySendCallback(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }
    @Override
    public void OnProgress(double v) {

    }

    @Override
    public void OnSuccess(AHIMMessage ahimMessage) {

    }

    @Override
    public void OnFailure(AHIMError ahimError) {

    }
}
