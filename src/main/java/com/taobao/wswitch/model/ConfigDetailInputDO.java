/*
 * Request object for the synconfig call. It carries the config groups to fetch, the atoken
 * returned by registration, an optional receipt and the app version. The API name, version and two
 * NEED flags are final instance fields with fixed values, and toString prints them alongside every
 * other field. toString defers to $ipChange when it is set.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfigDetailInputDO implements IMTOPDataObject {
	public static transient IpChange $ipChange;

	/**
	 * These are instance fields, not static, so every request object carries its own copy of the
	 * fixed API name and version.
	 */
	public final String API_NAME = "mtop.auks.mc.synconfig";
	public final String VERSION = "1.0";
	public final boolean NEED_ECODE = false;
	public final boolean NEED_SESSION = false;

	public String groups; // 配置id
	public String atoken; // 注册的返回值
	public String receipt;
	public String appVersion;

	/**
	 * Sets only groups and atoken. receipt and appVersion stay null until assigned directly, and
	 * toString then prints them as 'null'.
	 */
	public ConfigDetailInputDO(String groups, String atoken) {
		this.groups = groups;
		this.atoken = atoken;
	}
	
	@Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"toString.()Ljava/lang/String;", new Object[] { this }));
		}
		final StringBuilder sb = new StringBuilder("ConfigDetailInputDO{");
		sb.append("API_NAME='").append(API_NAME).append('\'');
		sb.append(", VERSION='").append(VERSION).append('\'');
		sb.append(", NEED_ECODE='").append(NEED_ECODE).append('\'');
		sb.append(", NEED_SESSION='").append(NEED_SESSION).append('\'');
		sb.append(", groups='").append(groups).append('\'');
		sb.append(", atoken='").append(atoken).append('\'');
		sb.append(", receipt='").append(receipt).append('\'');
		sb.append(", appVersion='").append(appVersion).append('\'');
		sb.append('}');
		return sb.toString();
	}
	
}
