/*
 * Carries a department medical record card's title, subtitle and content, with separate show flags
 * for the doctor and patient sides.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardDepartmentMedicalRecordDTO implements BaseDO {
    public String title;
    public String subTitle;
    public String content;
    public boolean doctorShowStatus;
    public boolean patientShowStatus;
}
