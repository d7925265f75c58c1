/*
 * Holds one callee-info state code, normally one of the constants below; toString prints it as
 * infoState=<code>.
 */
package com.briretec.rtc.eventbus;

public class AliHRtcCalleeInfoEvent {

    public static final int ALREADY_HAS_CALLEE_INFO                 = 0;
    public static final int FETCHING_DOCTOR_SIMPLE_INFO_EVENT       = 1;
    /**
     * The codes skip 2, so compare infoState against these constants rather than assume a
     * contiguous range.
     */
    public static final int FETCH_DOCTOR_SIMPLE_INFO_SUCCESS_EVENT  = 3;
    public static final int FETCH_DOCTOR_SIMPLE_INFO_FAILED_EVENT   = 4;

    public int infoState = 0;

    public AliHRtcCalleeInfoEvent(int infoState) {
        this.infoState = infoState;
    }

    @Override
    public String toString() {
        return "AliHRtcCalleeInfoEvent{" +
                "infoState=" + infoState +
                '}';
    }
}
