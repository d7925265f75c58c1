package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the ConsultDetailList call.
 */
public class ConsultDetailListInData extends DianApiInData {
    public int fetchType;
    public String lastTimeStamp;
    public int mergeType;
    public int pageSize;
    public String sessionId;
    public String userIndexId;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
