package com.taobao.ecoupon.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class PatientListInData extends BaseListApiInData {
    public String doctorId;
    /**
     * "0" lists all patients, "-1" the untagged ones, anything else one tag.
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
