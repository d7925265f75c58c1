/*
 * Plain holder for one prescription line's purchase quantities, all kept as strings rather than
 * numbers.
 */
package com.taobao.selvodor.business.in;

public class CheckPrescriptionHelperBuyAmount {

    /**
     * 推荐购买数量
     */
    public String buyAmount;
    /**
     * 历史总量
     */
    public String historyTotalAmount;

    /**
     * 历史服用天数
     */
    public String historyDays;
}
