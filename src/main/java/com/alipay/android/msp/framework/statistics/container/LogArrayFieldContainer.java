/*
 * Renders several LogFields as one bracketed string. putField appends fields in call order. format
 * sorts them by order() and joins their text with "^". For example, fields A, B and C give "(" +
 * prefix + "A^B^C" + ")", where the prefix is the first sorted field's getPrefix. An empty or null
 * list gives the default "(-)".
 */
package com.alipay.android.msp.framework.statistics.container;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogArrayFieldContainer extends AbstractLogFieldContainer {

	public static transient /* synthetic */ IpChange $ipChange;
	/**
	 * Per-instance, unlike the static start and end delimiters in the base class.
	 */
	public String defaultItemSeparator = StatisticConstants.CONTAINER_ARRAY_SEPARATOR[0];

	public LogArrayFieldContainer(int index) {
		super(index);
	}

	public List<LogField> logFields;

	@Override
	public String format() {
		IpChange change = $ipChange;
		if (change != null) {
			return (String) change.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
		}
		if (logFields == null || logFields.size() == 0) {
			return getDefault();
		}
		// Sorts the stored list in place, so each format call reorders logFields itself;
		// Collections.sort is stable, so fields with equal order() keep their insertion order.
		Collections.sort(logFields, new Comparator<LogField>() {
			public static transient /* synthetic */ IpChange $ipChange;

			@Override
			public int compare(LogField o1, LogField o2) {
				IpChange change = $ipChange;
				if (change != null) {
					return ((Number) change.ipc$dispatch("compare.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)I", new Object[]{this, o1, o2})).intValue();
				}
				return o1.order() - o2.order();
			}
		});
		StringBuilder sb = new StringBuilder();
		sb.append(defaultContainerStart);
		// The prefix comes only from the field with the lowest order(), and is written once before
		// all items.
		String prefix = logFields.get(0).getPrefix();
		if(!TextUtils.isEmpty(prefix)) {
			sb.append(prefix);
		}
		// Stops before the last field so no trailing "^" is written; the last field is appended
		// after the loop.
		for (int i = 0; i < logFields.size() - 1; i++) {
			String temp = logFields.get(i).format();
			// Text made only of commas and dashes, for example ",-," or "", is skipped along with
			// its separator. The last field is appended even if it would be skipped here.
			if (temp.replace(",", "").replace("-", "").length() == 0) {
				continue;
			}
			sb.append(temp);
			sb.append(defaultItemSeparator);
		}
		sb.append(logFields.get(logFields.size() - 1).format());
		sb.append(defaultContainerEnd);
		return sb.toString();
	}

	@Override
	public void putField(LogField logField) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("putField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, logField});
			return;
		}
		// Created on first put, so format sees null and returns the default until a field is
		// added.
		if (logFields == null) {
			logFields = new ArrayList<LogField>();
		}
		logFields.add(logField);
	}
}
