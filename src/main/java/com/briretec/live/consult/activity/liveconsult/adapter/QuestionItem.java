package com.briretec.live.consult.activity.liveconsult.adapter;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

import java.util.List;

/**
 * One row of the live notice list: the live info (2001), a question (2002), the footer (2003) or
 * the doctor card (2004); viewType says which, and only that row's field is set.
 */
public class QuestionItem {
    public int viewType;
    public AHLiveDetailOutdata.Extensions.Question question;
    public LiveInfo liveInfo;
    public DoctorInfo doctorInfo;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The live's subject, start time, knowledge points and whether the user asked to be reminded.
     */
    public static class LiveInfo {
        public Boolean reminded;
        public String content;
        public String startTime;
        public List<AHLiveDetailOutdata.KnowledgePoints> knowledgePoints;
    }

    /**
     * The host doctor's card; followed is "true" or "false" as the server sends it.
     */
    public static class DoctorInfo {
        public String doctorId;
        public String departId;
        public String doctorName;
        public String jobTitle;
        public String departName;
        public String hospitalName;
        public String hospitalLevel;
        public String headUrl;
        public String blurImageUrl;
        public String liveTitle;
        public String followed;
        public List<String> tags;
    }
}
