/*
 * Plain holder of doctor profile fields from a response. Every field is a String except
 * diseaseNames, a list of strings, so numeric-looking values such as diagAmount and
 * commentTotalCount arrive as text and need parsing before any arithmetic.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class ConsultFollowUpDetailDoctorDTOData {
    public String nickName;
    public String doctorPic;
    public String doctorDescription;
    public String doctorId;
    public String userBigPhoto;
    public String doctorName;
    public String doctorTitle;
    public String consultationTime;
    public String hospitalName;
    public String fieldLabelName;
    public String hospitalId;
    public String fieldLabelId;
    public String practiceIdea;
    public String psychologist;
    public String practiceHistory;
    public String personalSelling;
    public String trainHistory;
    public List<String> diseaseNames;
    public String diagAmount;
    public String signAmount;
    public String departId;
    public String departName;
    public String needCheck4Telephone;
    public String desc4Telephone;
    public String desc4Advisory;
    public String openQuestion;
    public String commentTotalCount;
    public String notice;
    public String mobile;

}
