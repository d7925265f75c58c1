/*
 * Holds a user id and two paging ints on an object that extends DianApiInData. Every accessor
 * reads the static $ipChange first. If it is set, the call is forwarded to ipc$dispatch with a
 * name-plus-descriptor key and an argument array beginning with this. If not, the field is used
 * directly, so these values only change through the setters or the dispatched code.
 */
package com.taobao.ecoupon.business.in;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.DianApiInData;

public class DoctorAdviceInData extends DianApiInData {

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
     * An int field, so it reads 0 until setCurPage is called, and negative values are stored
     * unchanged.
     */
    private int curPage;

    public int getCurPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Casting through Number accepts any numeric box from the dispatch; for example, a
            // Short of 1 gives 1.
            return ((Number) ipChange.ipc$dispatch("getCurPage.()I", new Object[]{this})).intValue();
        }
        return this.curPage;
    }

    public void setCurPage(int curPage) {
        IpChange ipChange = $ipChange;
        // Boxing to Integer is needed because arguments travel in an Object array; (I)V names one
        // int argument and a void result.
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurPage.(I)V", new Object[]{this, new Integer(curPage)});
        } else {
            this.curPage = curPage;
        }
    }

    /**
     * No bounds are applied, so a pageSize of 0 is stored and returned as 0.
     */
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
}
