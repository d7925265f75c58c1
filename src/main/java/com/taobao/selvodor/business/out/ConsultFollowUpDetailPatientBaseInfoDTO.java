/*
 * Plain holder of patient base info. Unlike the doctor profile, age and status are ints and
 * followUpId is a long; the other fields, including tagNames and diseases, stay single Strings.
 */
package com.taobao.selvodor.business.out;

public class ConsultFollowUpDetailPatientBaseInfoDTO {
    public String nickName;
    public int age;
    public String gmt_create;
    public long followUpId;
    public String patientPic;
    public String gender;
    public String mobile;
    public String recordName;
    public String location;
    public String birthday;
    public String tagNames;

    public String pinyin;
    public String noteName;
    public int status;
    public String patientId;
    public String diseases;
}
