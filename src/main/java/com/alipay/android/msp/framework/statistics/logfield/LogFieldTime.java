/*
 * Builds the "time" log field from a trace id and a start time. The constructor stores both, and
 * format() passes them to the base class's format with the trace id first.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * time日志字段，由trace_id和开始时间组成
 */
public class LogFieldTime extends LogField {
    public static transient /* synthetic */ IpChange $ipChange;

    private String mStartTime;
    private String traceId;

    public LogFieldTime(String start_time) {
        super("time");
        mStartTime = start_time;
        // The trace id is read once here, so a later change in the wallet's trace id does not
        // reach this field.
        traceId = PhoneCashierMspEngine.getMspWallet().getTrId();
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this}) : format(traceId, mStartTime);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        // The argument 2 equals the number of values that format() passes.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this}) : getDefault(2);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this}) : "";
    }
}
