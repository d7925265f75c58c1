package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * One call: the doctor calls the platform (doctorId) or a user (userId).
 */
public class CallPhoneInData extends DianApiInData {
    private String doctorId;
    private String userId;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
