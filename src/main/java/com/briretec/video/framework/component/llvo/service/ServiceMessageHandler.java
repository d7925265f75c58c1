/*
 * Runs on the connector's worker thread and dispatches its three message codes. A bind request
 * goes to MediaServiceBinder with the relay as listener, and connect or disconnect reports make
 * the binder call its listeners. Other codes are ignored.
 */
package com.briretec.video.framework.component.llvo.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvino.media.service.LLVOIMediaConnectListener;

public class ServiceMessageHandler implements Handler.Callback {

    private MediaServiceBinder binder;
    private LLVOIMediaConnectListener connectListener;

    public ServiceMessageHandler(MediaServiceBinder binder, LLVOIMediaConnectListener connectListener) {
        this.binder = binder;
        this.connectListener = connectListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case LLVOServiceConnector.MSG_BIND_SERVICE:
                // The context travels in msg.obj, as set by LLVOServiceConnector.bindService.
                Context context = (Context) msg.obj;
                if (binder != null) {
                    binder.bindMediaService(context, connectListener);
                }
                break;
            case LLVOServiceConnector.MSG_SERVICE_CONNECT:
                if (binder != null) {
                    binder.notifyServiceConnected();
                }
                break;
            case LLVOServiceConnector.MSG_SERVICE_DISCONNECT:
                if (binder != null) {
                    binder.notifyServiceDisconnected();
                }

                // After listeners hear of the disconnect, an empty task is queued on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new NoOpRunnable(this));

                break;
        }
        // Returning false lets the Handler's own handleMessage run too; the plain Handler built by
        // the connector does nothing there.
        return false;
    }
}
