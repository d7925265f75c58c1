/*
 * Reacts to foreground and background changes reported by ActivityStack. Moving to the background
 * asks TraceLogManager to upload every buffered log; moving to the foreground is only logged.
 */
package com.briretec.client.tracelog;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.monitor.DebugLog;

class TraceLogLifecycleListener implements ActivityStack.AppStateListener {
    final TraceLogManager traceLog;

    TraceLogLifecycleListener(TraceLogManager traceLog){
        this.traceLog=traceLog;
    }

    @Override
    public void onAppForeground() {
        DebugLog.d("onAppForeground");
    }

    @Override
    public void onAppBackground() {
        DebugLog.d("onAppBackground");
        this.traceLog.triggerUploadAll();
    }
}
