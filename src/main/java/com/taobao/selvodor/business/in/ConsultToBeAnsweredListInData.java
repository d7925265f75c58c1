/*
 * Paged request for a doctor's unanswered consultation questions, using pageNum and pageSize
 * directly.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 待回复问题列表
 */
public class ConsultToBeAnsweredListInData extends DianApiInData{
    public int pageNum;

    public int pageSize;

    public String doctorId;
}
