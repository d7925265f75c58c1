/*
 * Reacts to the app-level bind status. On code 200 it schedules BindUserTask on the main thread
 * after 2000 ms and posts an ACCSEvent(0) to EventBus. Every code, including 200, is logged.
 */
package com.taobao.selvodor.accs;

import android.os.Handler;
import android.os.Looper;

import com.briretec.client.accs.listener.AccsStatusListener;
import com.taobao.tao.log.TLog;

import de.greenrobot.event.EventBus;

final class AccsAppBindCallback extends AccsStatusListener {
    AccsAppBindCallback() {}

    @Override
    public void onStatusChanged(final int errorCode) {
        super.onStatusChanged(errorCode);
        if (errorCode == 200) {
            TLog.logi("AccsBinder", "bindApp success, begin to bind user async.");
            // The Handler is bound to the main looper, so the user bind runs on the main thread
            // whichever thread reports the status.
            final Handler uiHandler = new Handler(Looper.getMainLooper());
            final BindUserTask maybePending = new BindUserTask(this);
            uiHandler.postDelayed(maybePending, 2000L);
            EventBus.getDefault().post(new ACCSEvent(0));
        }
        TLog.logi("AccsBinder", String.format("onBindApp:errorCode %d", new Object[] { errorCode }));
    }
}
