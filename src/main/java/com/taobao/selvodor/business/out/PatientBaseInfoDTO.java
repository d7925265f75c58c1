/*
 * Serializable holder of a patient's basic profile and session fields. All fields are public
 * strings except age, an int that stays 0 when not set.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

  public class PatientBaseInfoDTO implements Serializable {

    public String location;
    public String nickName;
    public String noteName;
    public String mobile;
    public String recordName;
    public String sessionId;
    public String note;
    public String tagNames;
    public String pinyin;
    public String followUpId;
    public String patientPic;
    public String statusText;
    public int age;
    public String gender;
    public String diseases;
    public String gmt_create;
    public String birthday;

  }
