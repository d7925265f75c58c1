/*
 * Groups a cycle label, its fixed price and a total quantity.
 */
package com.taobao.selvodor.dr.business.in;

public class ChooseMonthlyDuration {
    private String monthlyDuration; //周期
    private double fixedPrice;  //规定周期费用
    private int totalQuantity;
}
