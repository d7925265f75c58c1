/*
 * Builds the "pref" log field of four values (type, code, message and a reserved part) and marks
 * it as array-capable. Unlike the other fields here, its prefix is "@@pref@@". The message passes
 * through the inherited filter whether it is set by the constructor or by setPrefMsg, while type
 * and code are stored raw.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 日志字段--pref，成员形如: type.code.msg.reserved
 *
 */
public class LogFieldPerformance extends LogField {

	public static transient IpChange $ipChange;

	private String mPrefType;
	private String mPrefCode;
	private String mPrefMsg;
	private String mReserved;

	public LogFieldPerformance() {
		super("pref");
		isSupportArray = true;
		// The reserved part is fixed at "-" and has no setter.
		mReserved = "-";
	}

	public LogFieldPerformance(String logPrefType, String logPrefCode, String logPrefMsg) {
		this();
		mPrefType = logPrefType;
		mPrefCode = logPrefCode;
		// Routed through the setter so the constructor's message is filtered too.
		setPrefMsg(logPrefMsg);
	}

	@Override
	public String format() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;",
					new Object[] { this });
		}

		return format(mPrefType, mPrefCode, mPrefMsg, mReserved);
	}

	@Override
	public String getDefault() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;",
					new Object[] { this });
		}

		// Four parts, matching the four values format passes.
		return getDefault(4);
	}

	@Override
	public String getPrefix() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;",
					new Object[] { this });
		}

		return "@@pref@@";
	}

	public String getPrefType() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getPrefType.()Ljava/lang/String;", new Object[] { this });
		}

		return mPrefType;
	}

	public void setPrefType(String prefType) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setPrefType.(Ljava/lang/String;)V", new Object[] { this,
					prefType });
			return;
		}

		mPrefType = prefType;
	}

	public String getPrefCode() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getPrefCode.()Ljava/lang/String;", new Object[] { this });
		}

		return mPrefCode;
	}

	public void setPrefCode(String prefCode) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setPrefCode.(Ljava/lang/String;)V", new Object[] { this,
					prefCode });
			return;
		}

		mPrefCode = prefCode;
	}

	public String getPrefMsg() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getPrefMsg.()Ljava/lang/String;", new Object[] { this });
		}

		return mPrefMsg;
	}

	public void setPrefMsg(String prefMsg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setPrefMsg.(Ljava/lang/String;)V", new Object[] { this,
					prefMsg });
			return;
		}

		// Filtered on the way in, so getPrefMsg returns the filtered text.
		mPrefMsg = filter(prefMsg);
	}
}
