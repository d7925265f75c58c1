/*
 * Request that adds a page number and a page size to DianApiInData; both stay 0 until their
 * setters are called.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class HomeNoticeInfoInData extends DianApiInData {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
