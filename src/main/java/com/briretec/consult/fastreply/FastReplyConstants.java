/*
 * Fixed source tags; FastReplyManager compares PUBLIC with an item's department and assigns DOCTOR
 * as content source.
 */
package com.briretec.consult.fastreply;

public class FastReplyConstants {
    // 医生
    public static String DOCTOR = "doctor";
    // 系统
    public static String SYSTEM = "system";
    // 医助
    public static String ASSIST = "assist";
    public static String PUBLIC = "公共";
}
