/*
 * Request that adds a doctor id, a user id and the remark text to DianApiInData; the fields are
 * public, so writing them directly does the same as the setters.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * The doctor's remark on one user.
 */
public class ModifyUserRemarkInData extends DianApiInData {
    public String doctorId;
    public String userId;
    public String remark;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
