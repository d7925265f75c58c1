/*
 * Request data for one page of a doctor's call records. It holds the doctor id, page number and
 * page size, all as strings, and has setters only.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class CallRecordsApiInData extends DianApiInData {
    private String doctorId;
    private String curPage;
    private String pageSize;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
