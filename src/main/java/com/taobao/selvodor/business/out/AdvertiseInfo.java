/*
 * Holds one advertisement entry as public mutable fields and renders them as one debug string;
 * when the static $ipChange is set, toString hands its work to that object instead of building the
 * string.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

public class AdvertiseInfo {
	public static transient IpChange $ipChange;
	/**
	 * 广告图URL
	 */
	public String imgUrl;
	/**
	 * 要做的操作
	 */
	public String action = "f";
	public String adType;
	public int days;
	
	public String id;
	
	public boolean loadStarted;
	public int secs;

	@Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
					new Object[] { this });
		}
		// Null string fields print as the text null inside the quotes, and the primitives print
		// their default zero or false when unset.
		return "AdvertiseInfo{" +
				"imgUrl='" + imgUrl + '\'' +
				", action='" + action + '\'' +
				", adType='" + adType + '\'' +
				", days=" + days +
				", id='" + id + '\'' +
				", loadStarted=" + loadStarted +
				", secs=" + secs +
				'}';
	}

}
