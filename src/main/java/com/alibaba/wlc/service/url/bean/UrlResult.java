/*
 * Holds the outcome of a URL check: an id, a code from the nested enum, a risk type, a description
 * and an object-valued extras map. addExtraInfo fills the map and the two getters read it back;
 * the string getter converts values with toString.
 */
package com.alibaba.wlc.service.url.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * url安全检测结果
 * 
 * 
 */
public class UrlResult implements Serializable {
	public static transient IpChange $ipChange;

	/**
	 * 检查结果代码
	 */
	public static enum ResultCode {
		/**
		 * 安全
		 */
		SAFE,
		/**
		 * 不安全
		 */
		NOT_SAFE,
		/**
		 * 未知
		 */
		UN_KNOWN,
		SUSPICIOUS,
		/**
		 * url解析错误
		 */
		URL_PASER_ERROR;

		public static transient IpChange $ipChange;
	}

	public String id;

	/**
	 * 检查结果
	 */
	public ResultCode result;

	/**
	 * 风险类型
	 */
	public String riskType;

	/**
	 * 描述
	 */
	public String desc;

	/**
	 * 扩展信息
	 */
	public Map<String, Object> extraInfos;

	@Deprecated
	public String flag;

	@Deprecated
	public String resultCode;

	/**
	 * A skipped value leaves any earlier entry for the same key in place, so adding "" over "x"
	 * still reads back as "x".
	 */
	public void addExtraInfo(String key, Object value) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("addExtraInfo.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[] { this, key, value });
			return;
		}
		// null values and empty strings are not stored
		if (value == null || (value instanceof String && ((String) value).length() == 0)) {
			return;
		}
		if (extraInfos == null) {
			extraInfos = new HashMap<String, Object>();
		}
		extraInfos.put(key, value);
	}

	public Object getExtraInfoObject(String key) {
		IpChange change = $ipChange;
		if (change != null) {
			return change.ipc$dispatch("getExtraInfoObject.(Ljava/lang/String;)Ljava/lang/Object;",
					new Object[] { this, key });
		}
		return extraInfos != null ? extraInfos.get(key) : null;
	}
	
	public String getExtraInfoValue(String key) {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("getExtraInfoValue.(Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { this, key });
		}
		// Goes through getExtraInfoObject, so the $ipChange hook can also intercept the lookup. A
		// stored Integer 5 comes back as "5".
		Object value = getExtraInfoObject(key);
		return value != null ? value.toString() : null;
	}
}
