/*
 * Carries one user's analysis report for the mtop data layer: a user id plus a thirty-day report
 * and a seven-times report, each read and written through a getter and setter pair. Every accessor
 * first checks the shared static $ipChange hook. When the hook is set, the call goes to it with a
 * method signature string and the arguments, and the hook's result replaces the plain field
 * access.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AnalysisReportOutData
        implements Serializable, IMTOPDataObject{

    /**
     * Shared by every instance and null by default; while it is null, each accessor reads or
     * writes its own field.
     */
    public static transient IpChange $ipChange;

    public String getUserId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public ThirtyDayReport getThirtyDaysReport() {
        IpChange change = $ipChange;
        if (change != null) {
            return (ThirtyDayReport) change.ipc$dispatch("getThirtyDaysReport.()Lcom/taobao/ecoupon/business/out/ThirtyDayReport;", new Object[]{this});
        }
        return thirtyDaysReport;
    }

    public void setThirtyDaysReport(ThirtyDayReport thirtyDaysReport) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setThirtyDaysReport.(Lcom/taobao/ecoupon/business/out/ThirtyDayReport;)V", new Object[]{this, thirtyDaysReport});
            return;
        }
        this.thirtyDaysReport = thirtyDaysReport;
    }

    public SevenTimesReport getSevenTimesReport() {
        IpChange change = $ipChange;
        if (change != null) {
            return (SevenTimesReport) change.ipc$dispatch("getSevenTimesReport.()Lcom/taobao/ecoupon/business/out/SevenTimesReport;", new Object[]{this});
        }
        return sevenTimesReport;
    }

    public void setSevenTimesReport(SevenTimesReport sevenTimesReport) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSevenTimesReport.(Lcom/taobao/ecoupon/business/out/SevenTimesReport;)V", new Object[]{this, sevenTimesReport});
            return;
        }
        this.sevenTimesReport = sevenTimesReport;
    }

    /**
     * These fields stay null until a setter fills them, and the getters return the stored
     * references directly, without copying.
     */
    private String userId;

    private ThirtyDayReport thirtyDaysReport;

    private SevenTimesReport sevenTimesReport;

}
