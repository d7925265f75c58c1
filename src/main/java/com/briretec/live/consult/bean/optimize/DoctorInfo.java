/*
 * Doctor profile made of public strings: ids, name, professional title, hospital name and title,
 * department name and avatar picture.
 */
package com.briretec.live.consult.bean.optimize;

public class DoctorInfo {
    /**
     * 医生id
     */
    public String doctorId;

    /**
     * 医生名字
     */
    public String doctorName;

    /**
     * 医院
     */
    public String hospitalName;

    /**
     * hospitalId
     */
    public String hospitalId;

    /**
     * 职称
     */
    public String doctorTitle;

    public String hospitalTitle;

    /**
     * 科室名
     */
    public String departName;

    /**
     * 医生头像
     */
    public String doctorPic;
}
