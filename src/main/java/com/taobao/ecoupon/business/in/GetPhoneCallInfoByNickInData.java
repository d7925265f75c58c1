package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Looks a user up by nick; userType "1" or "2" selects which kind of account.
 */
public class GetPhoneCallInfoByNickInData extends DianApiInData {
    private String nickName;
    private String userType;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
