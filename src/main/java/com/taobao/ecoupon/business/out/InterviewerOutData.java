package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A patient due for a care call: name, phone number and the date last called.
 */
public class InterviewerOutData implements IMTOPDataObject {
    private String userId;
    private String userName;
    private String phoneNum;
    private String lastCalledDate;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getLastCalledDate() {
        return lastCalledDate;
    }
}
