/*
 * Groups one drug with its dosage and purchase quantities as a single prescription line.
 */
package com.taobao.selvodor.business.in;

public class CheckPrescriptionHelperItems {

    /**
     * 药品
     */
    public CheckPrescriptionHelperDrug drug;

    /**
     * 剂量
     */
    public CheckPrescriptionHelperDosage dosage;

    /**
     * 购买量(数量,历史总量，历史服用天数)
     */
    public CheckPrescriptionHelperBuyAmount buyAmount;

}
