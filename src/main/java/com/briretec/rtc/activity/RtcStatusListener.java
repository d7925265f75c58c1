/*
 * Engine listener that writes each local state change (result and event codes) or remote state
 * change (event code and user name) into the test activity's status text view, replacing its
 * previous text.
 */
package com.briretec.rtc.activity;

import com.briretec.rtc.engine.RtcEngineListener;

class RtcStatusListener implements RtcEngineListener {

    final TestRtcActivity activity;
    RtcStatusListener(TestRtcActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onStateChanged(int rtcResult, int event, Object args) {
        String state = "状态：" + rtcResult + ", 当前结果： " +event;
        activity.rtcStateText.setText(state);
    }

    @Override
    public void onRemoteStateChanged(int triggerEvent, String triggerName) {
        String state = "状态：" + triggerEvent + ", 用户： " + triggerName;
        activity.rtcStateText.setText(state);
    }
}
