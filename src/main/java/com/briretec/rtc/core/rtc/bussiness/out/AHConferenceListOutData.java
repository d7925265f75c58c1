/*
 * Holds a list of conference records with two boolean before/after flags.
 */
package com.briretec.rtc.core.rtc.bussiness.out;

import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.List;

public class AHConferenceListOutData {
    public boolean hasMeetingBefore;
    public boolean hasMeetingAfter;
    public List<AHConferenceInfo> meetingDTOList;
}
