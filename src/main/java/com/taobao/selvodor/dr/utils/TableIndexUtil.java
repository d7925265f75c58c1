/*
 * Maps a patient user id to a table index from 0 to 1023; non-numeric ids map to 0.
 */
package com.taobao.selvodor.dr.utils;

public class TableIndexUtil {

	/**
	 * 获取表下标
	 */
	public static String parseTableIndex(String patientUserId) {
		long uId = 0;
		try {
			uId = Long.parseLong(patientUserId);
		} catch (Exception e) {
		}
		return Math.abs(uId) % 1024 + "";
	}

}
