/*
 * Carries the doctor id and paging; the overrides map the base class's page number and size onto
 * the pageNo and pageSize fields.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvvm.MVVMBaseListApiInData;

/**
 * Request parameters of the CommonlyUsedMedicine call.
 */
public class CommonlyUsedMedicineInData extends MVVMBaseListApiInData {
    public String doctorId;
    public int pageNo;
    public int pageSize;

    /**
     * Stored unchecked, so each getter returns exactly the last value set, including 0 or a
     * negative number.
     */
    @Override
    public void setPageNum(int pageNum) {
        this.pageNo = pageNum;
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
