/*
 * Int codes for another set of service types, numbered 1 to 4, with -1 marking an invalid type.
 */
package com.taobao.ecoupon.utils;

public interface PsConstants {
	
	public static final int SERVICE_TYPE_FAMILY_DOCTOR = 1;
	public static final int SERVICE_TYPE_CHINESE_HEALTH_CARE = 2;
	public static final int SERVICE_TYPE_DIABEtES_MANAFE = 3;
	public static final int SERVICE_TYPE_UNFINISHED_SERVICE = 4;
	public static final int SERVICE_TYPE_INVALID = -1;

}
