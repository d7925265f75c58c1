/*
 * Request object for the register call. Besides the fixed API name, version and two NEED flags,
 * appVersion is the only value it sends. toString prints all five and defers to $ipChange when it
 * is set.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取token
 *
 */
public class ConfigTokenInputDO implements IMTOPDataObject {
	public static transient IpChange $ipChange;

	public final String API_NAME = "mtop.auks.mc.register";
	public final String VERSION = "1.0";
	public final boolean NEED_ECODE = false;
	public final boolean NEED_SESSION = false;
	
	/**
	 * Initialised to an empty string rather than null, unlike appVersion in ConfigDetailInputDO.
	 */
	public String appVersion = "";

	@Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"toString.()Ljava/lang/String;", new Object[] { this }));
		}
		final StringBuilder sb = new StringBuilder("ConfigTokenInputDO{");
		sb.append("API_NAME='").append(API_NAME).append('\'');
		sb.append(", VERSION='").append(VERSION).append('\'');
		sb.append(", NEED_ECODE='").append(NEED_ECODE).append('\'');
		sb.append(", NEED_SESSION='").append(NEED_SESSION).append('\'');
		sb.append(", appVersion='").append(appVersion).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
