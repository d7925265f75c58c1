package com.taobao.alijk.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Every message, whatever its what field, triggers one refresh on the given looper's thread.
 */
class CountdownHandler extends Handler {
    final CountdownView countdownView;

    CountdownHandler(CountdownView countdownview, Looper looper) {
        super(looper);
        countdownView = countdownview;
    }

    @Override
    public void handleMessage(Message message) {
        countdownView.refresh();
    }
}
