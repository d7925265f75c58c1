/*
 * Patient identity and profile strings, with a toString listing all seven fields in declaration
 * order. Age and sex are plain strings, so no numeric or enumerated checks apply.
 */
package com.taobao.selvodor.business.out.vo;

public class ConsultPhonePatientVO {
    public String name;

    public String nickName;

    public String patientId;

    public String photoUrl;

    public String userId;

    public String age;

    public String sex;


    @Override
    public String toString() {
        return "ConsultPhonePatientVO{" +
                " name=" + name +
                ", nickName=" + nickName +
                ", patientId=" + patientId +
                ", photoUrl=" + photoUrl +
                ", userId=" + userId +
                ", age=" + age +
                ", sex=" + sex +
                '}';
    }
}
