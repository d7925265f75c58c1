/*
 * On any message, hides the LightsLiveKudosView and then queues message 0 on that view's handler
 * after 500 ms.
 */
package com.briretec.client.livebase.view;

import android.os.Handler;
import android.os.Message;

class KudosHideHandler extends Handler {
    final LightsLiveKudosView kudosView;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so this handler
     * must be built on a thread that has one.
     */
    KudosHideHandler(LightsLiveKudosView kudosView) {
        this.kudosView = kudosView;
    }

    @Override
    public void handleMessage(Message msg) {
        kudosView.setShown(false);
        kudosView.handler.sendEmptyMessageDelayed(0, 500);
    }
}
