/*
 * A started service that cannot be bound and does no work of its own beyond running in the
 * foreground. Each start is counted and logged. If the intent carries a Notification under
 * "notification", the service moves to the foreground with id 1002.
 */
package com.taobao.selvodor.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.taobao.diandian.util.LogFacade;

public class NurseRecordingService extends Service {

    private int startCount = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogFacade.warn("NurseRecordingService", "onCreate is called");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCount++;
        LogFacade.warn("NurseRecordingService", "onStartCommand is called, startCount:" + startCount);
        // With START_STICKY the system may restart the service with a null intent, so the intent
        // is checked first.
        if (intent != null) {
            Notification notification = intent.getParcelableExtra("notification");
            if (notification != null) {
                startForeground(1002, notification);
            }
        }
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        LogFacade.warn("NurseRecordingService", "onDestroy is called, startCount:" + startCount);
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }
}
