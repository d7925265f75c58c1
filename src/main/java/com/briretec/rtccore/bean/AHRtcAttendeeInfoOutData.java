/*
 * Wraps a list of attendee records in the single field result.
 */
package com.briretec.rtccore.bean;

import java.util.List;

public class AHRtcAttendeeInfoOutData {
    public List<AHRtcAttendeeInfo> result;
}
