/*
 * Log field "page_render" that carries only a page name, marked as array-capable. Its separator is
 * set to the first entry of StatisticConstants.FIELD_SEPARATOR_ARRAY.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.android.alibaba.ip.runtime.IpChange;

public class LogFieldPageRender extends LogField {

	public static transient IpChange $ipChange;

	private String mPageName;

	public LogFieldPageRender() {
		super("page_render");
		isSupportArray = true;
		fieldSeparator = StatisticConstants.FIELD_SEPARATOR_ARRAY[0];
	}

	public LogFieldPageRender(String pageName) {
		this();
		mPageName = pageName;
	}

	@Override
	public String format() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[] { this });
		}

		// Returns the name as is, without the inherited format helper; after the no-arg
		// constructor it is null.
		return mPageName;
	}

	@Override
	public String getDefault() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[] { this });
		}

		// Default is a single "-", not a helper-built multi-part default.
		return "-";
	}

	@Override
	public String getPrefix() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[] { this });
		}

		return "";
	}
}
