/*
 * Holds a user id, doctor id and nickname in private fields, reached only through plain getters
 * and setters, and extends DianApiInData.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class UserInfoApiInData extends DianApiInData {
    private String userId;
    private String doctorId;
    private String nickName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * Returns null until setNickName is called; every setter here stores its value unchecked.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
