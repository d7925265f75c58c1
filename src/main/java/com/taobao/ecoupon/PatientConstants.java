/*
 * Holds the intent extra key under which a user id is passed.
 */
package com.taobao.ecoupon;

public class PatientConstants {
    public static final String INTENT_KEY_USER_ID = "userId";
}
