/*
 * Holds order-list query values: a doctor id kept as text, a page number and size, and two boolean
 * filters. The numeric fields start at zero and the flags start at false.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 订单列表请求参数
 */
public class OrderListInData extends DianApiInData {

    private String doctorId;

    /**
     * Zero until setPageNo is called; no range check is made here.
     */
    private int    pageNo;

    private int    pageSize;

    /**
     * The accessors drop the "is" prefix in the setter name, so the JavaBeans property is
     * onlyShowPayedOrder. isOnlyShowReplyedOrder below follows the same pattern.
     */
    private boolean isOnlyShowPayedOrder;

    private boolean isOnlyShowReplyedOrder;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isOnlyShowPayedOrder() {
        return isOnlyShowPayedOrder;
    }

    public void setOnlyShowPayedOrder(boolean isOnlyShowPayedOrder) {
        this.isOnlyShowPayedOrder = isOnlyShowPayedOrder;
    }

    public boolean isOnlyShowReplyedOrder() {
        return isOnlyShowReplyedOrder;
    }

    public void setOnlyShowReplyedOrder(boolean isOnlyShowReplyedOrder) {
        this.isOnlyShowReplyedOrder = isOnlyShowReplyedOrder;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
