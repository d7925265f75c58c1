/*
 * Tip display settings for the doctor and patient sides, with status codes kept as strings, plus
 * text for the patient side.
 */
package com.taobao.ecoupon.business.out;

public class TipsData {
    /**
     * 医生端展示状态，0-不显示；1-显示
     */
    public String doctorShowStatus;
    /**
     * 患者端展示状态，0-不显示；1-显示
     */
    public String patientShowStatus;
    /**
     * 患者端展示文案，10~30字
     */
    public String patientText;
}
