/*
 * Turns connection callbacks into MSG_SERVICE_CONNECT and MSG_SERVICE_DISCONNECT messages on the
 * connector's handler. The listener lists are therefore updated on its worker thread, whatever
 * thread reports the change.
 */
package com.briretec.video.framework.component.llvo.service;

import android.os.Message;

import com.renvino.media.service.LLVOIMediaConnectListener;

class ServiceConnectionRelay implements LLVOIMediaConnectListener {

    final LLVOServiceConnector owner;

    ServiceConnectionRelay(LLVOServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected() {
        Message msg = Message.obtain();
        msg.what = LLVOServiceConnector.MSG_SERVICE_CONNECT;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onServiceDisconnected() {
        Message msg = Message.obtain();
        msg.what = LLVOServiceConnector.MSG_SERVICE_DISCONNECT;
        owner.handler.sendMessage(msg);
    }
}
