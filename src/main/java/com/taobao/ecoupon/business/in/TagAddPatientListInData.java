package com.taobao.ecoupon.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class TagAddPatientListInData extends BaseListApiInData {
    public String doctorId;
    public String keyWord;
    /**
     * The tag the found patients would be added to.
     */
    public String tagCode;
    public int pageNo;
    public int pageSize;

    /**
     * The base-class page number is stored as pageNo.
     */
    @Override
    public void setPageNum(int pageNum) {
        pageNo = pageNum;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageNum() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
}
