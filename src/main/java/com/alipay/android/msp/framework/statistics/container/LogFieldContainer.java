/*
 * Holds a single LogField, set through the constructor, setLogField or putField. putField replaces
 * the field rather than adding one, so only the latest is kept. format wraps that field's text in
 * the base delimiters, for example "(" + text + ")", and gives "(-)" when no field is set.
 */
package com.alipay.android.msp.framework.statistics.container;

import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.IpChange;

public class LogFieldContainer extends AbstractLogFieldContainer {
	public static transient /* synthetic */ IpChange $ipChange;
	private LogField logField;

	/**
	 * Leaves logField null, so format returns the default until a field is supplied.
	 */
	public LogFieldContainer(int index) {
		super(index);
	}

	public LogFieldContainer(int index, LogField logField) {
		super(index);
		this.logField = logField;
	}

	public LogField getLogField() {
		IpChange change = $ipChange;
		if (change != null) {
			return (LogField) change.ipc$dispatch("getLogField.()Lcom/alipay/android/msp/framework/statistics/logfield/LogField;", new Object[]{this});
		}
		return logField;
	}

	public void setLogField(LogField logField) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setLogField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, logField});
			return;
		}
		this.logField = logField;
	}

	@Override
	public String format() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
		}
		return logField == null ? getDefault() : defaultContainerStart + logField.format() + defaultContainerEnd;
	}

	@Override
	public void putField(LogField logField) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("putField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, logField});
			return;
		}
		// Same effect as setLogField; this satisfies the base contract for callers that treat
		// every container alike.
		this.logField = logField;
	}
}
