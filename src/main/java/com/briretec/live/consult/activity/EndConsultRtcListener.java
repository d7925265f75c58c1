/*
 * RTC state listener that the end-consultation dialog hands to joinRoom; it keeps a reference to
 * that dialog listener and ignores both the initialize and the setConfig callbacks.
 */
package com.briretec.live.consult.activity;

import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class EndConsultRtcListener implements RtcStateListener {
    final EndConsultListener listener;
    EndConsultRtcListener(EndConsultListener aEndConsultListener){

        listener = aEndConsultListener;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setConfig(RtcErrorInfo rtcErrorInfo) {

    }
}
