package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Tags one user for the doctor; tagList holds the tags as the server takes them.
 */
public class AddDoctorTagInData extends DianApiInData {
    private String doctorId;
    private String userId;
    private String tagList;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }
}
