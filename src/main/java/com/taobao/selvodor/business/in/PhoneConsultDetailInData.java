/*
 * Request for the detail of one phone or video consultation, identified by its order id and type.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvp.BaseListApiInData;

public class PhoneConsultDetailInData extends BaseListApiInData {

    /**
     * mtop 免登获得
     */
    public String userId;
    /**
     * 必填，订单ID
     */
    public String outerId;
    /**
     * 必填，订单类型
     * PHONE - 电话  VIDEO - 视频
     */
    public String serviceType;
    /**
     *  必填 使用APP编码。1090为UBSDK。
     */
    public String bizType;

    public String outerIdType;


    /**
     * Paging is ignored: both setters discard their argument, and the getters always report page 1
     * with a page size of 0.
     */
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
