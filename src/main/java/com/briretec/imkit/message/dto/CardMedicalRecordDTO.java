/*
 * Carries a medical record card: disease description and history, category code and names, price
 * text, patient info, a picture string and the consulting method.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardMedicalRecordDTO implements BaseDO {
    public String diseaseDesc;
    public String diseaseHistory;
    public String categoryCode;
    public String categoryName;
    public String categoryNameForC;
    public String priceText;
    public String patientInfo;
    public String pic;
    public String consultingMethod;
}
