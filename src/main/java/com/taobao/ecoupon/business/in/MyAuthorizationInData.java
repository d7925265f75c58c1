/*
 * Carries a doctor id and source. Its paging overrides discard any value set, so getPageNum always
 * returns 1 and getPageSize always returns 0.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class MyAuthorizationInData extends BaseListApiInData {
    public String doctorId;
    public String source;

    @Override
    public void setPageNum(int pageNum) {

    }

    @Override
    public void setPageSize(int pageSize) {

    }

    @Override
    public int getPageNum() {
        return 1;
    }

    @Override
    public int getPageSize() {
        return 0;
    }
}
