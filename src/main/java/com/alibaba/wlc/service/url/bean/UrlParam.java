/*
 * Carries a URL to check, with its source, an id and a string map of extra details. The map is
 * created lazily and exists only after the first addExtraInfo call.
 */
package com.alibaba.wlc.service.url.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * url安全检测参数
 * 
 * 
 */
public class UrlParam implements Serializable {
	public static transient IpChange $ipChange;
	public static final long serialVersionUID = -8312872248272043215L;
	/**
	 * 需要检查的url地址
	 */
	public String url;
	
	@Deprecated
	public String flag;
	
	public String src;
	
	public String id;	
	
	/**
	 * 扩展信息
	 */
	public Map<String, String> extraInfos;
	
	/**
	 * Creates the map on first use, then stores the pair. A repeated key replaces the earlier
	 * value, and HashMap accepts null keys and values.
	 */
	public void addExtraInfo(String key, String value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("addExtraInfo.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, key, value });
			return;
		}
		if (extraInfos == null) {
			extraInfos = new HashMap<String, String>();
		}
		extraInfos.put(key, value);
	}
	
	public String getExtraInfoValue(String key) {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getExtraInfoValue.(Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { this, key });
		}
		return extraInfos != null ? extraInfos.get(key) : null;
	}
}
