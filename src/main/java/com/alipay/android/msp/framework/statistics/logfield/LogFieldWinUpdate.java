/*
 * Carries the six values of one pageUpdate log record, set through the full constructor. format()
 * passes them to the base class in declaration order.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * pageUpdate日志字段：winName、netType、updateType、status、time、happenTime
 */
public class LogFieldWinUpdate extends LogField {
    public static transient /* synthetic */ IpChange $ipChange;

    private String winName;

    private String netType;

    private String updateType;

    private String status;

    private String time;

    private String happenTime;

    /**
     * Instantiates a new page update log field.
     */
    public LogFieldWinUpdate() {
        super("pageUpdate");
        // Sets the base class's isSupportArray flag; the full constructor reaches it through
        // this().
        isSupportArray = true;
    }

    public LogFieldWinUpdate(String winName, String netType, String updateType, String status, String time, String happenTime) {
        // Runs the no-argument constructor first, so the field name and array flag are set before
        // the values are stored. The fields have no setters, so this constructor is the only way
        // to fill them.
        this();

        this.winName = winName;
        this.netType = netType;
        this.updateType = updateType;
        this.status = status;
        this.time = time;
        this.happenTime = happenTime;
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this}) : format(winName, netType, updateType, status, time, happenTime);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this}) : getDefault(7);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this}) : "";
    }

}
