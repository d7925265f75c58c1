/*
 * Detail response holding a meeting record apart from its host, member list and online count.
 */
package com.briretec.rtc.core.rtc.bussiness.out;

import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.io.Serializable;
import java.util.List;

public class AHConferenceDetailOutData implements Serializable {
    public AHConferenceInfo meetingDTO;
    public AHConferenceInfo.MemberDTO hostMemberDTO;
    public List<AHConferenceInfo.MemberDTO> memberDTOList;
    public int onlineNum;

    /**
     * Writes the three member fields into meetingDTO itself and returns that same reference, so
     * meetingDTO changes and no copy is made.
     */
    public AHConferenceInfo convertConferenceInfo() {
        AHConferenceInfo ahConferenceInfo = meetingDTO;
        ahConferenceInfo.hostMemberDTO = hostMemberDTO;
        ahConferenceInfo.memberDTOList = memberDTOList;
        ahConferenceInfo.onlineNum = onlineNum;
        return ahConferenceInfo;
    }
}
