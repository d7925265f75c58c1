/*
 * Holds the doctor workbench service summary: the missed call count, the phone online flag and the
 * consultation reminder count, each behind a getter and setter. It is also Serializable, so it can
 * be written by Java serialization.
 */
package com.taobao.ecoupon.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetServiceMainOutData implements Serializable, IMTOPDataObject{

    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
     */
    private String missCallCount;
    private String phoneOnlineFlag;// 电话在线标记",  PHONE_YES(),  PHONE_NO()
    private int remindInterviewCount;// 会诊提醒数量",

    public String getMissCallCount() {
        return missCallCount;
    }

    public void setMissCallCount(String missCallCount) {
        this.missCallCount = missCallCount;
    }

    public String getPhoneOnlineFlag() {
        return phoneOnlineFlag;
    }

    public void setPhoneOnlineFlag(String phoneOnlineFlag) {
        this.phoneOnlineFlag = phoneOnlineFlag;
    }

    public int getRemindInterviewCount() {
        return remindInterviewCount;
    }

    public void setRemindInterviewCount(int remindInterviewCount) {
        this.remindInterviewCount = remindInterviewCount;
    }
}
