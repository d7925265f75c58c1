/*
 * Reply to getRedialDoctor, describing one doctor and the doctor's hospital, department, ratings
 * and services. Most values stay strings even when they look numeric, such as answerNum,
 * goodCommentRate and signAmount. Only score and doctorSex are numbers. Nested data sits in
 * diseaseList, which holds DiseaseListItem entries, and in doctorSpecialLabelVO, which holds label
 * strings.
 */
package com.briretec.rtc.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorInfoData implements IMTOPDataObject {

    public String answerNum;
    public String commentTotalCount;
    public String consultationTime;
    public String departId;
    public String departName;
    public String desc4Advisory;
    public String desc4Telephone;
    public String diagAmount;
    /**
     * Each element is a DiseaseListItem, which defines no toString, so printing this list shows
     * each item in Object's default class-and-hash form.
     */
    public List<DiseaseListItem> diseaseList;
    public List<String> diseaseNames;
    public String doctorDescription;
    public String doctorGroup;
    public String doctorId;
    public String doctorName;
    public String doctorPic;
    public DoctorSpecialLabelVOData doctorSpecialLabelVO;
    public String doctorTitle;
    public String doctorUserId;
    public String fieldLabelId;
    public String firstReplySpeed;
    public String follow;
    public String followType;
    public String goodCommentRate;
    public String hospitalAlias;
    public String hospitalId;
    public String hospitalLevelCode;
    public String hospitalName;
    public String isvDoctor;
    public String needCheck4Telephone;
    public String openQuestion;
    public String personalSelling;
    public String practiceHistory;
    public String practiceIdea;
    public String provName;
    public String psychologist;
    public String quickTelephone;
    public String readReport;
    public String rewardCount;
    /**
     * A double that reads as 0.0 when absent, so a missing score cannot be told apart from a zero
     * score.
     */
    public double score;
    public String signAmount;
    public List<String> tags;
    public String thirdPartName;
    public String trainHistory;
    public String userBigPhoto;
    public String vrDoctor;
    /**
     * An int defaulting to 0 when absent; the code maps no meaning to its values.
     */
    public int doctorSex;

    @Override
    public String toString() {
        return "DoctorInfoData{" +
                "answerNum='" + answerNum + '\'' +
                ", commentTotalCount='" + commentTotalCount + '\'' +
                ", consultationTime='" + consultationTime + '\'' +
                ", departId='" + departId + '\'' +
                ", departName='" + departName + '\'' +
                ", desc4Advisory='" + desc4Advisory + '\'' +
                ", desc4Telephone='" + desc4Telephone + '\'' +
                ", diagAmount='" + diagAmount + '\'' +
                ", doctorDescription='" + doctorDescription + '\'' +
                ", doctorGroup='" + doctorGroup + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", doctorPic='" + doctorPic + '\'' +
                ", doctorSpecialLabelVO=" + doctorSpecialLabelVO +
                ", doctorTitle='" + doctorTitle + '\'' +
                ", doctorUserId='" + doctorUserId + '\'' +
                ", fieldLabelId='" + fieldLabelId + '\'' +
                ", follow='" + follow + '\'' +
                ", followType='" + followType + '\'' +
                ", goodCommentRate='" + goodCommentRate + '\'' +
                ", hospitalAlias='" + hospitalAlias + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", hospitalLevelCode='" + hospitalLevelCode + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", isvDoctor='" + isvDoctor + '\'' +
                ", needCheck4Telephone='" + needCheck4Telephone + '\'' +
                ", openQuestion='" + openQuestion + '\'' +
                ", personalSelling='" + personalSelling + '\'' +
                ", practiceHistory='" + practiceHistory + '\'' +
                ", practiceIdea='" + practiceIdea + '\'' +
                ", provName='" + provName + '\'' +
                ", psychologist='" + psychologist + '\'' +
                ", quickTelephone='" + quickTelephone + '\'' +
                ", readReport='" + readReport + '\'' +
                ", rewardCount='" + rewardCount + '\'' +
                ", score=" + score +
                ", signAmount='" + signAmount + '\'' +
                ", trainHistory='" + trainHistory + '\'' +
                ", userBigPhoto='" + userBigPhoto + '\'' +
                ", vrDoctor='" + vrDoctor + '\'' +
                ", doctorSex=" + doctorSex +
                ", diseaseList=" + diseaseList +
                ", diseaseNames=" + diseaseNames +
                ", tags=" + tags +
                ", thirdPartName='" + thirdPartName + '\'' +
                '}';
    }
}
