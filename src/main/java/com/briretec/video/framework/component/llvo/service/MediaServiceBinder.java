/*
 * Performs the actual bind and tracks who to notify about it. Listeners wait in pendingListeners
 * until a connection is reported, move to connectedListeners once called, and are removed from
 * there when a disconnection is reported. bindMediaService skips binding when AHMediaService is
 * already running; otherwise it binds through LLVO with a TimedConnectListener, which registers
 * the filter factory and statistics hook before passing the event on. Both lists are touched only
 * under lock, and listeners are called while it is held.
 */
package com.briretec.video.framework.component.llvo.service;

import android.app.ActivityManager;
import android.content.Context;

import com.briretec.video.framework.component.llvo.LLVOFilterFactory;
import com.renvino.media.LLVO;
import com.renvino.media.LLVOInternal;
import com.renvino.media.service.LLVOIMediaConnectListener;
import com.taobao.diandian.util.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaServiceBinder {
    static final String TAG = "com.briretec.video.framework.component.llvo.service.e";
    private ArrayList<LLVOIMediaConnectListener> pendingListeners = new ArrayList<>();
    private ArrayList<LLVOIMediaConnectListener> connectedListeners = new ArrayList<>();
    private Object lock = new Object();
    public void bindMediaService(Context context, LLVOIMediaConnectListener listener) {
        a_2.c(TAG,"bindService");
        final long startTime = System.currentTimeMillis();
        // Running services are matched by class name. When a match is found, the listener is
        // called directly, and only if LLVOInternal.MediaService is set; neither binding nor
        // initLlvo happens in that case.
        boolean isRunning = isServiceRunning(context, AHMediaService.class.getName());
        if (isRunning) {
            // When called from ServiceMessageHandler, the listener is the ServiceConnectionRelay,
            // so this posts the connect message that calls the pending listeners.
            if (listener != null && LLVOInternal.MediaService != null) {
                listener.onServiceConnected();
            }
            return;
        }

        // The application context is used for the bind, and startTime lets TimedConnectListener
        // report how long connecting took.
        LLVO.bindService(context.getApplicationContext(), AHMediaService.class, new TimedConnectListener(this, startTime, listener));
    }

    final void initLlvo() {
        a_2.c(TAG,"init");
        LLVO.initLLVOStatistic(new StatisticLogger(this));
        LLVO.initFilterGenerator(new LLVOFilterFactory());
    }

    private boolean isServiceRunning(Context context , String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no match is cut off by the limit.
        List<ActivityManager.RunningServiceInfo> runningService = activityManager.getRunningServices(Integer.MAX_VALUE);

        //遍历Service
        for (ActivityManager.RunningServiceInfo service : runningService) {
            a_2.c(TAG,"checkServiceAliveserviceName" + serviceName + "service" + service.service.getClassName());
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }


    public void addPendingListener(LLVOIMediaConnectListener listener) {
        synchronized (lock) {
            pendingListeners.add(listener);
        }
    }

    public void notifyServiceConnected() {
        synchronized (lock) {
            Iterator<LLVOIMediaConnectListener> it = pendingListeners.iterator();
            while (it.hasNext()) {
                LLVOIMediaConnectListener listener = it.next();
                // Null entries are skipped but left in the list, so the size reported below still
                // counts them.
                if (listener != null) {
                    listener.onServiceConnected();
                    connectedListeners.add(listener);
                    it.remove();
                }
            }
            a_2.c(TAG, "sendServiceConnectedCallback size : " + pendingListeners.size());
        }
    }

    public void notifyServiceDisconnected() {
        synchronized (lock) {
            Iterator<LLVOIMediaConnectListener> it = connectedListeners.iterator();
            // Each connected listener is called once and removed; it must be added again to hear
            // about a later connection.
            while (it.hasNext()) {
                LLVOIMediaConnectListener listener = it.next();
                if (listener != null) {
                    listener.onServiceDisconnected();
                    it.remove();
                }
            }
            a_2.e(TAG, "sendServiceDisconnectedCallback size : " + connectedListeners.size());
        }
    }
}
