/*
 * Holds the detail of one live session as plain public fields, with nested types for the doctor,
 * the patient's queue entry, knowledge points, interactive extensions, the diagnosis item and
 * playback. Instances are filled and written by fastjson, which maps JSON keys to the field names
 * as they stand, so renaming a field changes the wire format. toString writes the whole object
 * graph back out as JSON, which makes it readable in logs.
 */
package com.briretec.client.livebase.business.out;

import com.alibaba.fastjson.JSON;
import com.briretec.client.livebase.bean.AHUrlBean;

import java.util.List;

public class AHLiveDetailOutdata {
    public String liveId;
    public String subject;
    public String beginTime;
    public String status;
    public String statusName;
    public String reminded;
    public String duration;
    public List<String> doctorTags;
    public String coverUrl;
    public String sharePic;
    public String groupIdLink;
    public String autoSharePic;
    public String roomId;
    public String conversationId;
    public String bizType;
    public String originalBeginTime;
    /**
     * Each knowledge point pairs a description with a sort value, both kept as strings.
     */
    public List<KnowledgePoints> knowledgePoints;
    public DoctorInfo doctorInfo;
    public Extensions extensions;
    public UserDiagnose userDiagnose;
    public LiveDiagnose liveDiagnose;
    /**
     * Live stream addresses as AHUrlBean entries; playbackUrl below carries the recorded videos
     * instead.
     */
    public List<AHUrlBean> liveUrl;
    public playbackInfo playbackUrl;
    public String playback;
    public String hasFollowedDoctor;
    public int deleted;

    @Override
    public String toString() {
        // Serialises every public field, nested objects and lists included, through fastjson; null
        // fields are left out under fastjson's default settings.
        return JSON.toJSONString(this);
    }

    public static class DoctorInfo {
        public String doctorId;
        public String doctorName;
        public String doctorTitle;
        public String departName;
        public String doctorPic;
        public boolean follow;
        public String pic;
        public String hospitalId;
        public String hospitalName;
        public String departId;
        public String hospitalLevelCode;
        public String hospitalLevelTitle;
    }

    public static class UserDiagnose {
        public String queueNo;
        public String status;
        public String durationDesc;
        public Patient patient;

        public static class Patient {
            public String headUrl;
            public String patientName;
            public String gender;
            public String age;
            public String diseaseDescription;
            public List<String> inspectionReportUrls;
            public List<String> inspectionReports;
            public int patientId;
        }

    }

    public static class KnowledgePoints {
        public String description;
        public String sort;
    }

    public static class Extensions {
        public LiveMutualGroup liveMutualGroup;
        public List<Question> questions;
        public LiveVirtualBg liveVirtualBg;
        public Proto proto;

        public static class Question {
            /**
             * Starts as an empty string, so a question parsed without an id still has a non-null
             * id.
             */
            public String id = "";
            public String userId;
            public String nickName;
            public String question;
            public String headUrl;
            public String status;
            public String statusName;
            public String followNum;
            public String isMine;
            /**
             * Boxed, so it stays null when the payload omits it, unlike the primitive boolean
             * flags elsewhere.
             */
            public Boolean followed;
        }

        public static class LiveMutualGroup {
            public boolean enabled;
            public String picture;
            public String recommend;
            public String title;
            public String groupId;
            public List<String> headMemberIcons;
            public int headcount;
            public String link;
            public boolean needLogin;
        }

        public static class LiveVirtualBg {
            public boolean enabled;
            public String picUrl;
        }
    }

    public static class Proto {
        /**
         * Starts true, so when the JSON has no allowInteraction key the parsed object keeps
         * interaction allowed.
         */
        public boolean allowInteraction = true;
    }

    public static class LiveDiagnose {
        public String itemId;
        public String price;
        /**
         * inventory and remnantInventory are primitive ints, so a missing key reads as 0.
         */
        public int inventory;
        public int remnantInventory;
    }

    public static class playbackInfo {
        /**
         * Playback files, each a file URL with its definition; duration is held as a long.
         */
        public List<AHLivePlaybackOutdata> videoUrls;
        public long duration;
    }
}
