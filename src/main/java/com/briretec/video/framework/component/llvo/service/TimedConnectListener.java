/*
 * Wraps the listener given to a real bind. On connect it passes the milliseconds since startTime
 * to a_2.c, for example 250 for a bind begun at 1000 and connected at 1250, then runs initLlvo
 * before the delegate. On disconnect the delegate goes first, and a null delegate is skipped.
 */
package com.briretec.video.framework.component.llvo.service;

import com.renvino.media.service.LLVOIMediaConnectListener;
import com.taobao.diandian.util.a_2;

class TimedConnectListener implements LLVOIMediaConnectListener {

    final MediaServiceBinder outer;
    final long startTime;
    final LLVOIMediaConnectListener delegate;

    TimedConnectListener(MediaServiceBinder outer, long startTime, LLVOIMediaConnectListener delegate) {
        this.outer = outer;
        this.startTime = startTime;
        this.delegate = delegate;
    }

    @Override
    public void onServiceConnected() {
        a_2.c(MediaServiceBinder.TAG,"onServiceConnected time : " + (System.currentTimeMillis() - startTime));
        // Runs before the delegate, so the filter factory is registered before pending listeners
        // are told.
        outer.initLlvo();
        if (delegate != null)
            delegate.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected() {
        if (delegate != null)
            delegate.onServiceDisconnected();
        a_2.c(MediaServiceBinder.TAG,"onServiceDisconnected");
    }
}
