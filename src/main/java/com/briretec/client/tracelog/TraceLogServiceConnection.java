/*
 * Tracks the bound TraceLogService for TraceLogManager. On connection it wraps the binder as an
 * ITraceLogService, stores it in TraceLogManager.service and requests an upload; on disconnection
 * it clears that field, so later logs are cached again.
 */
package com.briretec.client.tracelog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.briretec.client.monitor.DebugLog;
import com.briretec.client.monitor.ITraceLogService;

final class TraceLogServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DebugLog.d("bindService:onServiceConnected");
        TraceLogManager.service=ITraceLogService.Stub.asInterface(service);
        TraceLogManager.getInstance().triggerUpload();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugLog.d("bindService:onServiceDisconnected");
        TraceLogManager.service=null;
    }
}
