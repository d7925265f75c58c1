/*
 * Shared codes for patient services: support flags as the strings "0" and "1", service-type ids 1
 * to 6 with -1 as invalid, show/hide button flags, time-display types 1 to 3 with 0 as invalid,
 * and index 0 as first position.
 */
package com.taobao.ecoupon.utils;

public interface PatientConstants {
	public static final String SERVICE_NOT_SUPPORt = "0";
	public static final String SERVICE_SUPPORT = "1";
	public static final int SERVICE_TYPE_INVALID = -1;
	public static final int SERVICE_TYPE_VIDEO_RELATED = 1;
	public static final int SERVICE_TYPE_IMAGE_TEXT_RELATED = 2;
	public static final int SERVICE_TYPE_PHONE_RELATED = 3;
	public static final int SERVICE_TYPE_GLUCOSE_RELATED = 4;
	public static final int SERVICE_TYPE_CHINESE_CARE = 5;
	public static final int SERVICE_TYPE_COMMUNITY_ADVISORY = 6;
	
	public static final int NOT_SHOW_BUTTON = 0;
	public static final int SHOW_BUTTON = 1;
	public static final int TIME_DISPLAY_TYPE_INVALIDE = 0;
    public static final int TIME_DISPLAY_TYPE1 = 1;
    public static final int TIME_DISPLAY_TYPE2 = 2;
    public static final int TIME_DISPLAY_TYPE3 = 3;
    
    public static final int FIRST_POSITION = 0;
}
