/*
 * Process-wide entry point for binding the LLVO media service. Every bind request and every
 * connect or disconnect callback becomes a message on one background HandlerThread, where
 * ServiceMessageHandler hands it to a shared MediaServiceBinder. Listeners passed to bindService
 * are queued as pending and called once the connection message is handled.
 */
package com.briretec.video.framework.component.llvo.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.renvino.media.service.LLVOIMediaConnectListener;

/**
 * 绑定服务
 */
public class LLVOServiceConnector {
    final static int MSG_BIND_SERVICE = 10001;
    final static int MSG_SERVICE_CONNECT = 10002;
    final static int MSG_SERVICE_DISCONNECT = 10003;

    // 静态内部类单例
    public static LLVOServiceConnector getInstance() {
        // The holder class is initialized on the first call, so the worker thread starts then,
        // exactly once.
        return InstanceHolder.INSTANCE;
    }

    private MediaServiceBinder binder;
    private HandlerThread workerThread;
    private ServiceMessageHandler messageHandler;
    Handler handler;
    /**
     * Field initializers run before the constructor body, so this relay already exists when init
     * hands it to ServiceMessageHandler.
     */
    LLVOIMediaConnectListener connectListener = new ServiceConnectionRelay(this);

    private LLVOServiceConnector() {
        init();
    }

    private void init() {
        binder = new MediaServiceBinder();
        messageHandler = new ServiceMessageHandler(binder, connectListener);

        workerThread = new HandlerThread("LLVOServiceThread");
        workerThread.start();

        handler = new Handler(workerThread.getLooper(), messageHandler);
    }

    public void bindService(Context context, LLVOIMediaConnectListener listener) {
        if (listener != null) {
            // Queued before the message is sent, so the listener is already pending by the time
            // the connection is reported.
            binder.addPendingListener(listener);
        }
        Message msg = Message.obtain();
        msg.what = MSG_BIND_SERVICE;
        msg.obj = context;
        handler.sendMessage(msg);
    }

    private static class InstanceHolder {
        private static LLVOServiceConnector INSTANCE = new LLVOServiceConnector();
    }
}
