/*
 * Counts a call down and posts the elapsed and remaining time on every tick. It adds extra notices
 * when set amounts of remaining time are reached, and posts code 123 when the countdown ends.
 */
package com.briretec.rtc.timer;

import android.os.CountDownTimer;
import android.os.Message;

import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.common.RtcEventPoster;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerEvent;

import de.greenrobot.event.EventBus;

public class RtcCallTimer extends CountDownTimer {
    /**
     * Kept so elapsed time can be derived: a 600000 ms timer at 300500 ms remaining reports 299500
     * ms elapsed.
     */
    private long totalDuration;

    public RtcCallTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.totalDuration = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        EventBus.getDefault().post(new BrireTecRtcTimerEvent(this.totalDuration - millisUntilFinished, millisUntilFinished));
        // With 300–301 s left, message 141 is sent with callStateActive and UI type 1. With
        // 120–121 s left, 141 is sent with callStateRinging and UI type 3. At 291–293 s and
        // 111–113 s only UI types 2 and 5 are posted. The bounds are exclusive, and a tick
        // interval wider than a window can skip that notice.
        BrireTecRtcTimerDescEvent brireTecRtcTimerDescEvent = new BrireTecRtcTimerDescEvent();
        // Notices are tied to narrow windows of remaining time
        if (300000 < millisUntilFinished && millisUntilFinished < 301000) {
            Message message = Message.obtain();
            message.what = 141;
            message.arg1 = RtcConstants.callStateActive;
            RtcEventPoster.postRtcMessage(message);
            brireTecRtcTimerDescEvent.uiShowType = 1;
            EventBus.getDefault().post(brireTecRtcTimerDescEvent);
        } else if (120000 < millisUntilFinished && millisUntilFinished < 121000) {
            Message message = Message.obtain();
            message.what = 141;
            message.arg1 = RtcConstants.callStateRinging;
            RtcEventPoster.postRtcMessage(message);
            brireTecRtcTimerDescEvent.uiShowType = 3;
            EventBus.getDefault().post(brireTecRtcTimerDescEvent);
        } else if (291000 < millisUntilFinished && millisUntilFinished < 293000) {
            brireTecRtcTimerDescEvent.uiShowType = 2;
            EventBus.getDefault().post(brireTecRtcTimerDescEvent);
        } else if (111000 < millisUntilFinished && millisUntilFinished < 113000) {
            brireTecRtcTimerDescEvent.uiShowType = 5;
            EventBus.getDefault().post(brireTecRtcTimerDescEvent);
        }
    }

    @Override
    public void onFinish() {
        // Reports the end state, with the full duration elapsed and zero remaining, because no
        // tick is guaranteed at zero.
        BrireTecRtcTimerEvent brireTecRtcTimerEvent = new BrireTecRtcTimerEvent(this.totalDuration, 0L);
        EventBus.getDefault().post(brireTecRtcTimerEvent);
        RtcEventPoster.postRtcCode(123);
    }
}
