/*
 * Describes one blood sugar analysis report entry exchanged with the mtop layer: a report id, a
 * period string and a date string. Each getter and setter forwards to the static $ipChange hook
 * when it is set, and otherwise reads or writes its private field directly. Unlike
 * AnalysisReportOutData, the class is not Serializable.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BloodSugarAnalysisOutData
        implements IMTOPDataObject{

    /**
     * Null unless assigned elsewhere; while it is null, the accessors behave as plain field
     * access.
     */
    public static transient IpChange $ipChange;

    public String getReportId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getReportId.()Ljava/lang/String;", new Object[]{this});
        }
        return reportId;
    }

    public void setReportId(String reportId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setReportId.(Ljava/lang/String;)V", new Object[]{this, reportId});
            return;
        }
        this.reportId = reportId;
    }

    public String getReportPeriod() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getReportPeriod.()Ljava/lang/String;", new Object[]{this});
        }
        return reportPeriod;
    }

    public void setReportPeriod(String reportPeriod) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setReportPeriod.(Ljava/lang/String;)V", new Object[]{this, reportPeriod});
            return;
        }
        this.reportPeriod = reportPeriod;
    }

    public String getReportDateString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getReportDateString.()Ljava/lang/String;", new Object[]{this});
        }
        return reportDateString;
    }

    public void setReportDateString(String reportDateString) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setReportDateString.(Ljava/lang/String;)V", new Object[]{this, reportDateString});
            return;
        }
        this.reportDateString = reportDateString;
    }

    /**
     * All three values are kept as raw strings, and nothing here parses or checks the period or
     * date format; each stays null until set.
     */
    private String reportId;

    private String reportPeriod;

    private String reportDateString;
}
