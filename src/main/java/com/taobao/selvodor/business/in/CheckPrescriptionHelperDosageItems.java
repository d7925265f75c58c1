package com.taobao.selvodor.business.in;

/**
 * One dosage line of a prescription item for the check: its kind (SINGLEDAILYDOSE, SINGLEDOSE,
 * DRUGCOURSE, FREQUENCYADMINISTRATION), the value and the unit, all as strings.
 */
public class CheckPrescriptionHelperDosageItems {
    public String code;
    public String value;
    public String unit;

    public CheckPrescriptionHelperDosageItems(String code, String value, String unit) {
        this.code = code;
        this.value = value;
        this.unit = unit;
    }
}
