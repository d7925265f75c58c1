/*
 * Shared static values: key strings, one flag for the whole process and integer call-state codes.
 * None of the fields are final, so any code can reassign them while others read them.
 */
package com.briretec.rtc.common;

/**
 * 常量类
 */
public class RtcConstants {

    /**
     * The *Extra names hold snake_case strings, while patientInfoKey and visitIdKey hold camelCase
     * keys, so the two groups are not interchangeable.
     */
    public static String openActivitySourceExtra = "open_activity_source_extra" ;
    public static String roleExtra = "role_extra" ;
    public static String rawJsonExtra = "raw_json_extra" ;
    public static String patientInfoExtra = "patient_info_extra" ;
    public static String doctorRecallExtra = "doctor_recall_extra" ;
    public static String conferenceInfoExtra = "conference_info";
    public static String patientInfoKey = "patientInfo";
    public static String visitIdKey = "visitId";

    /**
     * One mutable flag shared by the whole process; it starts false and nothing here sets or
     * resets it.
     */
    public static boolean activityOpened = false;

    /**
     * Call-state codes are plain ints, with 0 meaning unset and ringing being 2.
     */
    public static int callStateUnset = 0;
    public static int callStateIdle = 1;
    public static int callStateActive = 1;
    public static int callStateRinging = 2;
}
