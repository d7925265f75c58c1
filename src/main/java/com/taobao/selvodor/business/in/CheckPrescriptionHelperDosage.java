package com.taobao.selvodor.business.in;

import java.util.List;

/**
 * Dosage for one item: a route code plus a list of dose entries.
 */
public class CheckPrescriptionHelperDosage {

    /**
     * way 给药途径 （比如 口服，外用）
     * 传码值
     */
    public String way;
    /**
     * 剂量数组
     */
    public List<CheckPrescriptionHelperDosageItems> items;
}
