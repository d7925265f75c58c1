/*
 * Shared constants for the call screen: codes for what opened the screen, string keys for passed
 * values and JSON fields, integer role codes, room state codes, and timing values in milliseconds,
 * written as products such as 1000 * 60 for one minute.
 */
package com.briretec.rtc.common;

public class BrireTecRtcCommon {

    public static boolean isDebug = false; //调试模式
    /**
     * 拉起电话界面的来源
     */
    public static final int OPEN_ACTIVITY_FOR_FIRST_CALL = 0;   //首次拉起voiceCallActivity
    /**
     * Source codes run 0 to 3 with no gaps, so a receiver can switch on the value it reads under
     * OPEN_ACTIVITY_SOURCE_EXTRA.
     */
    public static final int OPEN_ACTIVITY_FROM_FLOATING_WINDOW = 1;  //从浮窗模式点击返回拉起voiceCall Activity
    public static final int OPEN_ACTIVITY_BY_PUSH = 2;      //push到达后拉起voiceCallActivity
    public static final int OPEN_ACTIVITY_BY_CLICK_NOTIFICATION = 3; // 点击通知栏的通知拉起电话界面

    //用于判断拉起来源
    public static String  OPEN_ACTIVITY_SOURCE_EXTRA = "open_activity_source_extra";
    public static String  ROLE_EXTRA = "role_extra"; //医生或患者角色
    public static String RAW_JSON_EXTRA = "raw_json_extra";
    public static String PATIENT_INFO_EXTRA = "patient_info_extra";
    public static String DOCTOR_RE_CALL_EXTRA = "doctor_recall_extra";
    public static String KEY_CONFERENCE_INFO ="conference_info";


    public static String JSON_KEY_PATIENT_INFO = "patientInfo";
    public static String JSON_KEY_VISIT_ID = "visitId";

    //角色信息
    public static int RTC_ROLE_DOCTOR = 0;
    public static int RTC_ROLE_PATIENT = 1;


    public final static String CALL_STATE_TAG = "callStateTag";

    public static final String TEST_URL = "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2558693067,2868064481&fm=26&gp=0.jpg";

    //剩余时间提示展示时长
    public final static int CALL_REST_TIME_PROMPT_DES_SHOW_TIME_MS = 1000 * 8;


    //响铃超时时长
    public static  final int RING_TIME_OUT_MS = 1000 * 60 * 1;

    // 单通电话有效期
    public static final long CALL_LIMIT_DURATION_DEFAULT = 1000 * 60 * 15;

    /**
     * 1000 * 5 = 5000 ms, five seconds; it is typed long like the call-duration values around it.
     */
    public static final long ADVISORY_TRANSITION_TIME_MS = 1000 * 5;

    //等待房间信息到达的超时时长
    public static final int WAITING_ROOM_INFO_TIME_OUT_MS = 1000 * 60;

    //结束电话到finish 的时延
    public final static int CLL_END_TO_FINISH_ACTIVITY_TIME_MS = 1000 * 2;

    //剩余2分钟时间提示
    public final static long LEFT_TIME_2_MIN_MS = 1000 * 60 * 2;

    /**
     * 1000 * 60 * 5 = 300000 ms; together with LEFT_TIME_2_MIN_MS (120000 ms) it gives two
     * remaining-time thresholds.
     */
    public final static long LEFT_TIME_5_MIN_MS = 1000 * 60 * 5;

    /**
     * 1000 * 5 = 5000 ms.
     */
    public final static int MOCK_PATIENT_CALL_INFO_NOTICE_MS = 1000 * 5;

    /**
     * 1000 * 10 = 10000 ms.
     */
    public final static int MOCK_JOIN_ROOM_SUCCESSFULLY_MS = 1000 * 10;

    //剩余时间提示 枚举值
    public static int LEFT_TIME_PROMPT_5_MIN = 1;
    /**
     * These are codes 1 and 2, not durations, so they must not be mixed up with the LEFT_TIME_*_MS
     * values above.
     */
    public static int LEFT_TIME_PROMPT_2_MIN = 2;

    /**
     * Room states are numbered from 1, so 0 names no room state here.
     */
    public final static int ROOM_STATE_CREATE = 1;
    public final static int ROOM_STATE_OPEN = 2;
    public final static int ROOM_STATE_CLOSE = 3;

}
