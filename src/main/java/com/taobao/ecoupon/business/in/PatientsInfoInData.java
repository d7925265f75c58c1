package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Looks a user up by userId or by nick name.
 */
public class PatientsInfoInData extends DianApiInData {
    private String userId;
    private String nickName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
