/*
 * Flat record of one patient from a patient search. It holds identity, contact, demographic, tag
 * and follow-up fields as public strings, with age as an int that defaults to 0.
 */
package com.taobao.ecoupon.business.out;

public class SearchPatientItemOutData {
    public String patientId;
    public String noteName;
    public String nickName;
    public String mobile;
    public String gender;
    public int age;
    public String birthday;
    public String location;
    public String diseases;
    public String gmtCreate;
    public String status;
    public String optTags;
    public String firstChar;
    public String pinyin;
    public String patientPic;
    public String doctorId;
    public String followUpId;
    public String note;
}
