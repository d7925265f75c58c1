/*
 * Wraps one integer voice-call state code in an event object. Senders build it with one of the
 * constants below and receivers compare state against them. toString prints the code as state=<n>.
 */
package com.briretec.rtc.eventbus;

public class AliHRtcVoiceStateEvent {

    public static final int RINGING_OTHERS_EVENT    = 1;
    public static final int RINGING_SELF_EVENT      = 2;
    public static final int IN_CALL_EVENT           = 3;
    public static final int CALL_TIME_EXPIRED_EVENT = 4;
    public static final int FINISHED_VOICE_CALL_EVENT = 5;

    /**
     * The numbering has gaps at 6 and 9, so a switch over state should list the constants it
     * handles explicitly.
     */
    public static final int RING_SELF_TIMEOUT_EVENT = 7;
    public static final int VOICE_CALL_FINISHED     = 8;
    public static final int CREATING_CALL = 10;
    public static final int DOCTOR_ACCEPT_CONSULT_WAITING_RING = 11;


    /**
     * Codes 12 through 24 name rejections, timeouts, failures, invitation results and hang-ups at
     * specific call stages.
     */
    public static final int REJECT_CALL_EVENT            = 12;
    public static final int RING_OTHER_TIME_OUT_EVENT    = 13;
    public static final int JOIN_ROOM_FAILED_EVENT       = 14;
    public static final int CREATE_ROOM_FAILED_EVENT     = 15;
    public static final int GET_ROOM_INFO_FAILED_EVENT   = 16;
    public static final int FETCH_ORDER_INFO_FAILED_EVENT = 17;
    public static final int INVITE_OTHER_TO_JOIN_ROOM_SUCCESS_EVENT = 18;
    public static final int INVITE_OTHER_TO_JOIN_ROOM_FAILED_EVENT = 19;
    public static final int OTHER_LEAVE_ROOM_EVENT = 20;
    public static final int IN_CALL_HANG_UP_CALL_EVENT = 21;
    public static final int CALL_IS_LIMITED_EVENT = 22;
    public static final int RING_OTHER_HANG_UP_CALL_EVENT = 23;
    public static final int RING_SELF_HANG_UP_CALL_EVENT = 24;

    /**
     * -1 matches none of the constants above, but the only constructor always overwrites it.
     */
    public int state = -1;

    public AliHRtcVoiceStateEvent(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "AliHRtcVoiceStateEvent{" +
                "state=" + state +
                '}';
    }
}
