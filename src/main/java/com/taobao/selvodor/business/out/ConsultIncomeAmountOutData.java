/*
 * Plain holder of an amount and a tax, both kept as strings.
 */
package com.taobao.selvodor.business.out;

public class ConsultIncomeAmountOutData {
    public String amount;
    public String tax;
}
