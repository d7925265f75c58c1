/*
 * A Handler on the given Looper that calls fadeKudos with 0.6 for every message, whatever the
 * message's what value.
 */
package com.briretec.client.livebase.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class KudosHandler extends Handler {
    final LiveKudosView kudosView;

    KudosHandler(LiveKudosView kudosView, Looper looper) {
        super(looper);
        this.kudosView = kudosView;
    }

    @Override
    public void handleMessage(Message msg) {
        kudosView.fadeKudos(0.6F);
    }
}
