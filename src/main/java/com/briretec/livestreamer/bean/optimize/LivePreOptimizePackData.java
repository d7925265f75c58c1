/*
 * Plain data holder that bundles a live session's id, cover, stream addresses and doctor details,
 * with the view and like counts kept as strings.
 */
package com.briretec.livestreamer.bean.optimize;

import com.briretec.client.livebase.bean.AHUrlBean;

import java.util.List;

public class LivePreOptimizePackData {
    public String liveId;    //直播id
    public String coverUrl;  //封面url
    public List<AHUrlBean> liveUrl; //直播地址数组
    public DoctorInfo doctorInfo;
    public String accumulatedViewsNum;
    public String likeNum;

}
