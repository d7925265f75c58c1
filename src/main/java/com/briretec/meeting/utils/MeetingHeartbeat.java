/*
 * Single shared manager that reports time spent in a meeting room at a fixed rate. start registers
 * a room listener that calls stop on leave or close, creates the request object and timer if
 * absent, seeds the shared interval from the cached config and schedules a task. The task reads
 * that interval and its callback rewrites it. stop cancels the timer and drops it, so the next
 * start builds a fresh one.
 */
package com.briretec.meeting.utils;

import com.briretec.meeting.business.MeetingApiBusiness;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.rtccore.config.AHRtcConfigHelper;
import com.briretec.rtccore.config.RtcConfigInfo;

import java.util.Timer;

/**
 * 会议心跳管理器
 */
public class MeetingHeartbeat {

    private static MeetingHeartbeat instance;

    private MeetingHeartbeat() {

    }

    public static MeetingHeartbeat getInstance() {
        if (instance == null) {
            instance = new MeetingHeartbeat();
        }
        return instance;
    }

    private Timer timer;
    MeetingApiBusiness business;
    Long heartInterval;

    /**
     * 开始发送心跳
     * @param roomId 会议id
     */
    public void start(String roomId) {
        fetchConferenceInfo(roomId);
        if (business == null) {
            business = new MeetingApiBusiness();
        }
        RtcConfigInfo rtcConfigInfo = AHRtcConfigHelper.getInstance().getCachedConfig();
        if (timer == null) {
            timer = new Timer();
        }
        heartInterval = rtcConfigInfo.getMeetingHeartInterval();
        // The first run is immediate (delay 0); later runs follow the configured period in
        // milliseconds, which stays fixed even while the sent interval changes.
        timer.scheduleAtFixedRate(new HeartbeatTask(this,roomId,rtcConfigInfo), 0, rtcConfigInfo.getMeetingHeartInterval());
    }

    /**
     * 停止发送心跳
     */
    final void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 获取会议房间并监听其状态，离开或关闭时停止心跳
     * @param roomId 会议id
     */
    private void fetchConferenceInfo(String roomId) {
        AHConferenceInfo conferenceInfo = new AHConferenceInfo();
        conferenceInfo.roomId = roomId;
        ConferenceBusiness.getInstance().getRoom(conferenceInfo).addRoomListener(new RoomStateListener(this));
    }

}
