/*
 * Describes one live or replay entry for a recycler list, with room, status, cover, doctor and
 * playback fields.
 */
package com.briretec.livestreamer.bean;

import com.briretec.client.livebase.bean.LiveUrl;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.view.recyclerview.ItemTyped;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class LiveInfoItem implements ItemTyped, a_2 {
    public String liveId;
    public String roomId;
    public String status;
    public String statusName;
    public String beginTime;
    public String coverUrl;
    public String subject;
    public AHLiveDetailOutdata.DoctorInfo doctorInfo;
    public List<LiveUrl> liveUrl;
    public String duration; // 回放时长
    public String playbackUrl; // 回放链接地址
    public String playback;
    public String categoryUrl;
    public String conversationId;

    /**
     * Falls back to an empty string rather than null when no doctor info is attached.
     */
    public String getDoctorId(){
        if(null != doctorInfo){
            return doctorInfo.doctorId;
        }else{
            return "";
        }
    }

    /**
     * Every instance reports type 0, so the list treats all these items as one view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
