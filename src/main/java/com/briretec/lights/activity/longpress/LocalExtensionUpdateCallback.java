/*
 * Callback for local message extension updates made by MessageMenuHandler; success and failure are
 * both ignored.
 */
package com.briretec.lights.activity.longpress;

import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.model.AHIMError;

class LocalExtensionUpdateCallback extends SimpleCallback {
    final MessageMenuHandler handler;

    LocalExtensionUpdateCallback(MessageMenuHandler controller) {
        this.handler = controller;
    }

    @Override
    public void OnSuccess() {
        //NOTHING TO DO
    }

    @Override
    public void OnFailure(AHIMError error) {

    }
}
