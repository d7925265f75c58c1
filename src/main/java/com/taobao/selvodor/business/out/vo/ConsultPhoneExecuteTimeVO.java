/*
 * Holds three call time values as raw strings: failed, scheduled and successful. They are never
 * parsed, and toString prints each one as it stands.
 */
package com.taobao.selvodor.business.out.vo;

public class ConsultPhoneExecuteTimeVO {
    public String callFailTime;

    public String scheduledCallTime;

    public String callSuccessTime;


    @Override
    public String toString() {
        return "ConsultPhoneExecuteTimeVO{" +
                " callFailTime=" + callFailTime +
                ", scheduledCallTime=" + scheduledCallTime +
                ", callSuccessTime=" + callSuccessTime +
                '}';
    }
}
