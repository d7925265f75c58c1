/*
 * Shared integer codes and string constants for the live module: a business type, a vendor tag,
 * status names for the live itself, status names for diagnosis, and open-mode names.
 */
package com.briretec.client.livebase.constant;

public class AHLiveConstants {
    // 一
    public static int codeOne = 1;
    // 二
    public static int codeTwo = 2;
    // 三
    public static int codeThree = 3;
    // 四
    public static int codeFour = 4;

    public static String advisoryLiveBizType = "advisory_live";
    public static String vendorAliyun = "ALIYUN";


    /**
     * Status strings for the live itself. canceledStatus has the same text as canceledStatusAlt in
     * the diagnosis group, so a string compare alone cannot tell which group a value came from.
     */
    public static String publishedStatus = "PUBLISHED";
    public static String livingStatus = "LIVING";
    public static String endedStatus = "ENDED";
    public static String expiredStatus = "EXPIRED";
    public static String canceledStatus = "CANCELED";
    public static String playbackStatus = "PLAYBACK";


    /**
     * Diagnosis status names, kept as a separate group from the live statuses above.
     */
    public static String waitDiagnoseStatus = "WAIT_DIAGNOSE";
    public static String skippedStatus = "SKIPPED";
    public static String diagnosingStatus = "DIAGNOSING";
    public static String suspendedStatus = "SUSPENDED";
    public static String diagnosedStatus = "DIAGNOSED";
    public static String neverDiagnosedStatus = "NEVER_DIAGNOSED";
    public static String rejectedStatus = "REJECTED";
    public static String canceledStatusAlt = "CANCELED";

    /**
     * Mode names stored as plain strings.
     */
    public static String h5JumpMode = "h5Jump";
    public static String h5HalfMode = "h5Half";
    public static String nativeJumpMode = "nativeJump";

}
