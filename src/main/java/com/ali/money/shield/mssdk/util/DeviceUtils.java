/*
 * Holds one private static field, initialized to null, and no methods.
 */
package com.ali.money.shield.mssdk.util;

public class DeviceUtils {
	private static String versinoName = null;
}
