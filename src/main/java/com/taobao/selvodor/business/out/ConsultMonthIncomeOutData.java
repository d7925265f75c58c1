/*
 * Mtop response with eleven income and tax figures across paid, telephone and total categories.
 * All of them are kept as Strings, so any numeric use needs parsing first.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultMonthIncomeOutData implements IMTOPDataObject {
    public String alreadyIncome;
    public String totalIncome;
    public String totalTax;
    public String paidIncome;
    public String paidAlreadyIncome;
    public String telephoneIncome;
    public String telephoneAlreadyIncome;
    public String paidWillIncome;
    public String telephoneWillIncome;
    public String totalWillIncome;
    public String actualTotalIncome;
}
