/*
 * Android service whose bind returns the ITraceLogService created by TraceLogManager, cast to
 * IBinder. When the system reports low memory, it asks that service to upload.
 */
package com.briretec.client.tracelog;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briretec.client.monitor.ITraceLogService;

public class TraceLogService extends Service {
    ITraceLogService service;

    @Override
    public IBinder onBind(Intent intent) {
        service = TraceLogManager.createService();
        // Each bind replaces the stored service, and the cast requires that the created object
        // also be an IBinder.
        return (IBinder) service;
    }

    @Override
    public void onLowMemory() {
        // service is null until the first bind, so low memory before that triggers nothing. Errors
        // are swallowed so that super.onLowMemory still runs.
        if (service != null) {
            try {
                service.triggerUpload();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onLowMemory();
    }
}
