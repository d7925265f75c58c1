/*
 * Counts down a call's time limit and broadcasts its progress. Each tick posts elapsed and
 * remaining milliseconds on the default event bus. When the remaining time falls inside narrow
 * windows near the five- and two-minute marks, the tick also sends a handler message and posts a
 * display-type event. On finish it posts the full duration as elapsed with zero left, then sends
 * message 123.
 */
package com.briretec.rtc.timer;

import android.os.CountDownTimer;
import android.os.Message;

import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.common.BrireTecRtcUtils;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerEvent;

import de.greenrobot.event.EventBus;

public class BrireTecVoiceTimer extends CountDownTimer {
    /**
     * Total duration passed to the constructor. Elapsed time is derived from it, because onTick
     * only receives the time remaining.
     */
    private long countDownTimeMs;

    public BrireTecVoiceTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        countDownTimeMs = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: a 600000 ms timer with 299000 ms left gives 301000 ms elapsed.
        long elapseTime = countDownTimeMs - millisUntilFinished;

        BrireTecRtcTimerEvent rtcTimer = new BrireTecRtcTimerEvent(elapseTime, millisUntilFinished);
        EventBus.getDefault().post(rtcTimer);

        BrireTecRtcTimerDescEvent event = new BrireTecRtcTimerDescEvent();
        //剩余5分钟时，提醒用户
        if (300000 < millisUntilFinished && millisUntilFinished < 301000) {
            Message msg = Message.obtain();
            msg.what = 141;
            msg.arg1 = BrireTecRtcCommon.LEFT_TIME_PROMPT_5_MIN;
            BrireTecRtcUtils.sendMsg(msg);

            event.uiShowType = 1;
            EventBus.getDefault().post(event);
        }
        //剩余2分钟时，提醒用户
        else if (120000 < millisUntilFinished && millisUntilFinished < 121000) {
            Message msg = Message.obtain();
            msg.what = 141;
            msg.arg1 = BrireTecRtcCommon.LEFT_TIME_PROMPT_2_MIN;
            BrireTecRtcUtils.sendMsg(msg);

            event.uiShowType = 3;
            EventBus.getDefault().post(event);
        }

        //剩余291-293秒时，更新提示展示类型
        if (291000 < millisUntilFinished && millisUntilFinished < 293000) {
            event.uiShowType = 2;
            EventBus.getDefault().post(event);
        }
        //剩余111-113秒时，更新提示展示类型
        else if (111000 < millisUntilFinished && millisUntilFinished < 113000) {
            event.uiShowType = 5;
            EventBus.getDefault().post(event);
        }


    }

    @Override
    public void onFinish() {
        // 通话倒计时结束
        BrireTecRtcTimerEvent rtcTimer = new BrireTecRtcTimerEvent(countDownTimeMs, 0);
        EventBus.getDefault().post(rtcTimer);

        BrireTecRtcUtils.sendMsg(123);
    }
}
