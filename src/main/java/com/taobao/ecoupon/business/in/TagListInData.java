/*
 * Carries a doctor id, a tag type and paging values. BaseListApiInData's page accessors read and
 * write the public pageNo and pageSize fields directly.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class TagListInData extends BaseListApiInData {
    public static final int TAG_TYPE_SYSTEM = 1;
    public static final int TAG_TYPE_CUSTOM = 2;
    public String doctorId;
    //TAG_TYPE_SYSTEM TAG_TYPE_CUSTOM
    public int tagType;
    public int pageNo;
    public int pageSize;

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
