/*
 * Request for a page of one doctor's patients, narrowed by userName and searchType.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * searchType "0" lists all patients, "1" the current ones.
 */
public class PatientsListInData extends DianApiInData {
    private String doctorId;
    private String userName;
    private String searchType;
    /**
     * Page number and page size are strings here, not ints, so callers turn their numbers into
     * text before setting them.
     */
    private String curPage;
    private String pageSize;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
