/*
 * Tells a receiver which timer description to show or hide through uiShowType, set to one of the
 * constants below; the default constructor leaves it 0, equal to TIMER_DESC_SHOW_TYPE_NORMAL.
 */
package com.briretec.rtc.eventbus;

public class BrireTecRtcTimerDescEvent {

    public static final int TIMER_DESC_SHOW_TYPE_NORMAL     = 0;
    /**
     * The numbering does not follow the order of the 2-minute codes: its start is 3, call end is
     * 4, and the 2-minute disappear code is 5.
     */
    public static final int TIMER_DESC_5MIN_START           = 1;
    public static final int TIMER_DESC_DISAPPEAR_5MIN_DESC  = 2;
    public static final int TIMER_DESC_2MIN_START           = 3;
    public static final int TIMER_DESC_CALL_END             = 4;
    public static final int TIMER_DESC_DISAPPEAR_2MIN_DESC  = 5;

    public int uiShowType;

    public BrireTecRtcTimerDescEvent(){}

    public BrireTecRtcTimerDescEvent(int uiShowType){
        this.uiShowType = uiShowType;
    }

    @Override
    public String toString() {
        return "BrireTecRtcTimerDescEvent{" +
                "uiShowType=" + uiShowType +
                '}';
    }
}
