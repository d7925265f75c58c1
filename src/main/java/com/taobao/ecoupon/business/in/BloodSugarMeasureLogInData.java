/*
 * Holds a user id, two paging ints and a start and end date as strings, on an object that extends
 * DianApiInData. Each getter and setter checks the static $ipChange first. When it is set, the
 * call is forwarded through ipc$dispatch, keyed by method name and JVM descriptor, with this as
 * the first argument. Otherwise the field is read or written directly, and a forwarded setter
 * leaves the field untouched.
 */
package com.taobao.ecoupon.business.in;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.DianApiInData;

public class BloodSugarMeasureLogInData extends DianApiInData {

    // Looked up by name by the instant-patch runtime.
    public static transient IpChange $ipChange;

    private String userId;

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    /**
     * Defaults to 0; this class applies no range check before it is read back.
     */
    private int curPage;

    public int getCurPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The cast goes through Number, so the forwarded result can be any numeric box; for
            // example, Long 5 returns 5.
            return ((Number) ipChange.ipc$dispatch("getCurPage.()I", new Object[]{this})).intValue();
        }
        return this.curPage;
    }

    public void setCurPage(int curPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxed into an Integer because the dispatch array holds only objects; the key (I)V
            // marks an int parameter and a void return.
            ipChange.ipc$dispatch("setCurPage.(I)V", new Object[]{this, new Integer(curPage)});
        } else {
            this.curPage = curPage;
        }
    }

    private int pageSize;

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPageSize.()I", new Object[]{this})).intValue();
        }
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageSize.(I)V", new Object[]{this, new Integer(pageSize)});
        } else {
            this.pageSize = pageSize;
        }
    }

    /**
     * Kept as an unparsed string with no format check, and it is not compared against endDate
     * here, so an end before the start passes through unchanged.
     */
    private String startDate;

    public String getStartDate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStartDate.()Ljava/lang/String;", new Object[]{this});
        }
        return this.startDate;
    }

    /**
     * Null is accepted and stored as is, and getStartDate then returns null.
     */
    public void setStartDate(String startDate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStartDate.(Ljava/lang/String;)V", new Object[]{this, startDate});
        } else {
            this.startDate = startDate;
        }
    }

    /**
     * Like startDate, this is an unvalidated string that is null until set.
     */
    private String endDate;

    public String getEndDate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getEndDate.()Ljava/lang/String;", new Object[]{this});
        }
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEndDate.(Ljava/lang/String;)V", new Object[]{this, endDate});
        } else {
            this.endDate = endDate;
        }
    }
}
