/*
 * Request that adds a userId and a userType to DianApiInData, each set by its own setter with no
 * checks on the value.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class GetPhoneCallInfoByUserIdInData extends DianApiInData {
    private String userId;
    private String userType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
