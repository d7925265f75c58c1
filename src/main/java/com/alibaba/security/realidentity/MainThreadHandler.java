/*
 * Handler bound to the main looper whichever thread builds it, so runnables posted to it run on
 * the UI thread.
 */
package com.alibaba.security.realidentity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
    }
}
