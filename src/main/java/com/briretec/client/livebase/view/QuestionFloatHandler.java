/*
 * A Handler that calls refresh on its QuestionFloatView for every message, whatever its what
 * value; it is bound to the Looper of the thread that creates it.
 */
package com.briretec.client.livebase.view;

import android.os.Handler;
import android.os.Message;

class QuestionFloatHandler extends Handler {
    final QuestionFloatView floatView;

    QuestionFloatHandler(QuestionFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void handleMessage(Message msg) {
        floatView.refresh();
    }
}
