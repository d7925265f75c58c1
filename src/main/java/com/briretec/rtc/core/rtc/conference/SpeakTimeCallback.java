package com.briretec.rtc.core.rtc.conference;

import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

/**
 * Holds one report's duration so a failed report can hand it back to the room. initialize does
 * nothing.
 */
class SpeakTimeCallback implements RtcStateListener{
    final ConferenceRoom room;
    final long speakTime;

    SpeakTimeCallback(ConferenceRoom room, long time){
        this.room = room;
        this.speakTime = time;
    }
    @Override
    public void initialize(){
    }

    // the report failed: keep the time so it is sent with the next report
    @Override
    public void setConfig(RtcErrorInfo errorInfo){
        room.accumulatedSpeakTime += speakTime;
    }
}
