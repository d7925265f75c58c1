/*
 * Carries a live room's preview data: schedule, status, stream and playback links, view and like
 * counts, doctor details, diagnosis offer, and extensions with questions and a virtual background.
 * genTopicListChain links the knowledge points into a doubly linked outline in place and returns
 * that same list.
 */
package com.briretec.live.consult.bean;

import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class LiveRoomPreviewResponse extends DianApiInData {
    // 直播开始日期
    public String beginTime;
    /**
     * 直播状态
     */
    public String status;
    //状态名
    public String statusName;
    public String roomId;
    // 视频时长
    public String duration;
    // 直播结束日期
    public String endTime;
    // 直播标题
    public String subject;
    // 优先级
    public String weight;
    // 封面图
    public String coverUrl;
    // 直播id
    public String liveId;
    // 回放视频链接
    public String playbackUrl;
    // 可见性
    public String visibility;
    // 可见性名字
    public String visibilityName;
    // 医生标签
    public List<String> doctorTags;
    // 医生展示信息
    public DoctorInfo doctorInfo;
    // 历史观看次数
    public String accumulatedViewsNum;
    public String viewsNum;
    // 获赞数量
    public String likeNum;
    // 拉流
    public String LiveUrlVo;
    // 问诊信息
    public LiveDiagnoseBean liveDiagnose;
    public List<Syllabus> knowledgePoints;
    public LiveExtensionsBean extensions;


    /**
     * Always returns true, whatever the status or begin time.
     */
    public boolean isCanStart() {
        return true;
    }


    /**
     * The fields are boxed Integer, so they stay null when the response omits them.
     */
    public static class LiveDiagnoseBean {
        public Integer showNum;
        public Integer inventory;
        public String price;
    }

    public static class LiveExtensionsBean {
        // 直播问题
        public List<AHLiveDetailOutdata.Extensions.Question> questions;
        public AHLiveDetailOutdata.Extensions.LiveVirtualBg liveVirtualBg;
    }

    public static class DoctorInfo {
        public String doctorName;
        public String departName;
        public String doctorTitle;
        public String doctorId;
        public String hospitalId;
        public String doctorPic;
        public String hospitalName;
    }


    /**
     * 将知识点串成前后相连的大纲链表
     */
    public List<Syllabus> genTopicListChain() {
        // A null or empty knowledge point list gives null, not an empty list.
        if (knowledgePoints == null || knowledgePoints.isEmpty()) {
            return null;
        }
        // Records that the chain was built for this response; the flag is set before any links are
        // made.
        converted = true;
        // With three points A, B and C, this gives A.next=B, B.pre=A, B.next=C and C.pre=B. A.pre
        // and C.next keep whatever values they had and are not cleared.
        for (int i = 0; i < knowledgePoints.size(); i++) {
            Syllabus syllabus = knowledgePoints.get(i);
            if (i + 1 < knowledgePoints.size()) {
                syllabus.next = knowledgePoints.get(i + 1);
            }
            if (i - 1 >= 0) {
                syllabus.pre = knowledgePoints.get(i - 1);
            }
            // Writes the same object back at the same index, so the list's order and size do not
            // change.
            knowledgePoints.set(i, syllabus);
        }
        // Returns the original list, not a copy, so the new links are visible to anything that
        // holds knowledgePoints.
        return knowledgePoints;
    }

    private boolean converted;
}
