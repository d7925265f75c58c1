/*
 * Attendee record for a room; every field is a String, timeStamp and leaveReason included, so
 * nothing is parsed here.
 */
package com.briretec.rtccore.bean;

public class AHRtcAttendeeInfo {
    public String userId;
    public String roomId;
    public String timeStamp;
    public String leaveReason;
    public String gmtCreate;
    public String gmtModified;
    public String status;
    public String role;
    public String env;
    public String bizType;
}
