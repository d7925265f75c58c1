/*
 * One live-session entry for a list, with doctor, status, playback and play-address data. Through
 * ItemTyped it always reports the same item type, 0.
 */
package com.briretec.client.livebase.bean;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.view.recyclerview.ItemTyped;

import java.util.List;

public class LiveInfoItem implements ItemTyped, mtopsdk.mtop.domain.a_2 {
    public String liveId;
    public String statusName;
    public String bizType;
    public String coverUrl;
    public String duration;
    public String conversationId;
    public String subject;
    public AHLiveDetailOutdata.DoctorInfo doctorInfo;
    public String status;
    public String beginTime;
    public String playback;
    public String playbackUrl;
    public String roomId;
    public String categoryUrl;
    public List<LiveUrl> liveUrl;


    @Override
    public int getItemType() {
        return 0;
    }


    public String getDoctorId() {
        // Returns an empty string rather than null when no doctor info is attached.
        if (doctorInfo != null) {
            return doctorInfo.doctorId;
        }
        return "";
    }
}
