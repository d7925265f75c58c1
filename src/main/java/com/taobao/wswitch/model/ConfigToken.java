/*
 * Holds an atoken together with the time it was stored and a cacheTime meant to mark its expiry.
 * The two-argument constructor stamps lastUpdateTime with the current clock. The no-arg
 * constructor leaves it at 0 for later assignment. toString prints all three fields and defers to
 * $ipChange when it is set.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfigToken implements IMTOPDataObject {
	public static transient IpChange $ipChange;

	public String token; // atoken字段
	public long lastUpdateTime; // 最近一次更新的时间点

	/** 该字段用来指定atoken的过期时间 **/
	public long cacheTime;

	public ConfigToken() {
		// Do nothing
	}

	public ConfigToken(String token, long cacheTime) {
		this.token = token;
		this.cacheTime = cacheTime;
		// The timestamp is taken at construction, not when the token was issued, so any delay
		// before building the object shortens the token's effective life.
		this.lastUpdateTime = System.currentTimeMillis();
	}

	@Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"toString.()Ljava/lang/String;", new Object[] { this }));
		}
		StringBuilder sb = new StringBuilder();
		sb.append("ConfigToken [");
		sb.append(" token=").append(token);
		sb.append(", cacheTime=").append(cacheTime);
		sb.append(", lastUpdateTime=").append(lastUpdateTime);
		sb.append("]");
		return sb.toString();
	}

}
