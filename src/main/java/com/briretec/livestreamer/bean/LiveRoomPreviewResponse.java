/*
 * Room preview data: basic room fields, doctor info, diagnosis pricing and knowledge points.
 * genTopicListChain links those knowledge points into a doubly linked chain in place.
 */
package com.briretec.livestreamer.bean;

import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class LiveRoomPreviewResponse extends DianApiInData {

    public String liveId;
    public String roomId;
    public String subject;
    public String likeNum;
    public String accumulatedViewsNum;
    public String viewsNum;

    public String status;
    public String statusName;
    public String visibility;
    public String visibilityName;
    public String weight;
    public String beginTime;
    public String endTime;
    public String coverUrl;

    public LiveExtensionsBean extensions;

    public String LiveUrlVo;
    public String sharePic;
    public List<Syllabus> knowledgePoints;

    public String playbackUrl;
    public String autoSharePic;

    public String duration; // 回放时长
    /**
     * Set to true once genTopicListChain links a non-empty list.
     */
    private boolean converted;

    public DoctorInfo doctorInfo;
    public List<String> doctorTags;
    public LiveDiagnoseBean liveDiagnose;

    /**
     * Sets each point's next and pre to its neighbours in list order, mutating the list's own
     * Syllabus objects; for A, B, C it sets A.next=B, B.pre=A, B.next=C and C.pre=B, and leaves
     * A.pre and C.next as they were. Returns the same list, or null when it is null or empty.
     */
    public List<Syllabus> genTopicListChain() {
        if (knowledgePoints != null && !knowledgePoints.isEmpty()) {
            converted = true;
            for (int i = 0; i < knowledgePoints.size(); i++) {
                Syllabus tempTopic = knowledgePoints.get(i);
                if (i + 1 < knowledgePoints.size()) {
                    tempTopic.next = knowledgePoints.get(i + 1);
                }
                if (i - 1 >= 0) {
                    tempTopic.pre = knowledgePoints.get(i - 1);
                }
                knowledgePoints.set(i, tempTopic);
            }
            return knowledgePoints;
        } else {
            return null;
        }
    }

    public boolean isCanStart() {
        return true;
    }

    public static class DoctorInfo {
        public String doctorId;
        public String doctorPic;
        public String doctorName;
        public String doctorTitle;
        public String hospitalId;
        public String hospitalName;
        public String departName;
    }

    public static class LiveExtensionsBean {
        public List<AHLiveDetailOutdata.Extensions.Question> questions;
        public AHLiveDetailOutdata.Extensions.LiveVirtualBg liveVirtualBg;
    }

    public static class LiveDiagnoseBean {
        public String price;
        public Integer inventory;
        public Integer showNum;
    }
}
