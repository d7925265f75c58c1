/*
 * Carries the doctor id and search keyword; the overrides let the base list class read and write
 * paging through pageNo and pageSize.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

/**
 * Request parameters of the MedicineRecommend call (a paged list).
 */
public class MedicineRecommendInData extends BaseListApiInData {
    public String doctorId;
    /**
     * keyword has no setter here; it is assigned directly and stays null if never set.
     */
    public String keyword;
    public int pageNo;
    public int pageSize;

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
