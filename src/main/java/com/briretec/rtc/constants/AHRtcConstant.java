/*
 * String keys and values for call action messages, covering action names such as call, ring and
 * refuse and field names such as roomId and orderId, plus integer call-type flags and text role
 * names.
 */
package com.briretec.rtc.constants;

public class AHRtcConstant {

    public static final String RTC_ACTION_CALL = "call";
    public static final String RTC_ACTION_RING = "ring";
    public static final String RTC_ACTION_CALL_SOURCE = "callSource";
    public static final String RTC_ACTION_CALL_TYPE = "callType";
    public static final String RTC_ACTION_REFUSE = "refuse";

    public static final String RTC_ACTION_KEY_ACTION = "action";
    public static final String RTC_ACTION_KEY_ROOMID = "roomId";
    /**
     * The key text is the plural roomTypeNames, so lookups should use this constant rather than a
     * retyped name.
     */
    public static final String RTC_ACTION_KEY_ROOMTYPENAME = "roomTypeNames";
    public static final String RTC_ACTION_KEY_SOURCENAME = "sourceName";
    public static final String RTC_ACTION_ORDER_ID = "orderId";
    public static final String SOURCE_NAME_ALIYUN_RTC = "ALIYUN";

    /**
     * 拉起APP 的类型，是新发起，还是内部引起
     */
    public final static int CALL_TYPE_NON_FIRST_CALL = 0;
    /**
     * 拉起APP 的类型，是新发起，还是内部引起
     */
    public final static int CALL_TYPE_FIRST_CALL = 1;

    /**
     * Text forms of the roles. BrireTecRtcCommon uses ints instead (doctor 0, patient 1), so
     * convert when moving between the two.
     */
    public final static String ROLE_PATIENT = "patient";
    /**
     * Role strings are lowercase, and equals comparisons against them are case-sensitive.
     */
    public final static String ROLE_DOCTOR = "doctor";
    public final static String ROOM_TYPE_QUICK_CONSULTATION = "ALIDOC_QUICK_CONSULTATION";

}
