/*
 * Timer task that, on each run, sends one online-time request for its room carrying the owner's
 * current interval, and hands the reply to a new callback that adjusts that interval.
 */
package com.briretec.meeting.utils;

import com.briretec.rtccore.config.RtcConfigInfo;

import java.util.TimerTask;

/**
 * 会议接口请求任务
 */
class HeartbeatTask extends TimerTask {

    final MeetingHeartbeat owner;
    final String roomId;
    final RtcConfigInfo config;

    HeartbeatTask(MeetingHeartbeat owner, String roomId, RtcConfigInfo config) {
        this.owner = owner;
        this.roomId = roomId;
        this.config = config;
    }

    @Override
    public void run() {
        owner.business.addOnlineTime("mtop.briretec.common.rtc.meeting.addonlinetime".hashCode(), roomId, owner.heartInterval.longValue(),
                new HeartbeatCallback(this));
    }

}
