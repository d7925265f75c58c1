/*
 * When the countdown view reports it has finished, passes a new DXEvent to the owning
 * CountDownDayWidget's c method, using the id updateTimer also uses when no time remains.
 */
package com.briretec.dinamicX.horizon;

import com.briretec.dinamicX.view.DXNativeCountDownTimerView;
import com.taobao.android.dinamicx.expression.event.DXEvent;

class TimerFinishListener implements DXNativeCountDownTimerView.OnFinishListener {

    final CountDownDayWidget owner;

    TimerFinishListener(CountDownDayWidget countDownDayWidget) {
        owner = countDownDayWidget;
    }

    @Override
    public void onFinish() {
        DXEvent dxEvent = new DXEvent(-6786364507638278416L);
        owner.c(dxEvent);
    }
}
