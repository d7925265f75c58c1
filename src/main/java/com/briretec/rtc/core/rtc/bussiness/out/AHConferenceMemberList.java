/*
 * Member data alone: the host entry, online count and other members, shaped as in
 * AHConferenceInfo.
 */
package com.briretec.rtc.core.rtc.bussiness.out;

import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.io.Serializable;
import java.util.List;

public class AHConferenceMemberList implements Serializable {
    public AHConferenceInfo.MemberDTO hostMemberDTO;
    public int onlineNum;
    public List<AHConferenceInfo.MemberDTO> memberDTOList;
}
