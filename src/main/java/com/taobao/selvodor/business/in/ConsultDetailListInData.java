/*
 * Carries the session, user and fetch settings of the detail request; the overrides let the base
 * list class page through the pageNo and pageSize fields.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

/**
 * Request parameters of the ConsultDetailList call.
 */
public class ConsultDetailListInData extends BaseListApiInData {
    public int fetchType;
    /**
     * Boxed Long, so unlike the primitive fields it stays null until a timestamp is assigned.
     */
    public Long lastTimeStamp;
    public int mergeType;
    public int pageSize;
    public String sessionId;
    public long userIndexId;
    public int pageNo;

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
