/*
 * Request that adds a page number and a page size as ints; both stay 0 until set.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class QueryInterviewTaskInData extends DianApiInData {
    private int curPage;
    private int pageSize;

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
