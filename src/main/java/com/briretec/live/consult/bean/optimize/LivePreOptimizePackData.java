/*
 * Groups a live room's id, doctor info, cover image, view and like counts, and a list of
 * pull-stream URLs.
 */
package com.briretec.live.consult.bean.optimize;

import com.briretec.client.livebase.bean.AHUrlBean;

import java.util.List;

public class LivePreOptimizePackData {
    public String liveId;
    // 医生信息
    public DoctorInfo doctorInfo;
    // 封面图
    public String coverUrl;
    // 观看次数
    public String accumulatedViewsNum;
    // 点赞次数
    public String likeNum;
    // 拉流列表
    public List<AHUrlBean> liveUrl;
}
