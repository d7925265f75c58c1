/*
 * Carries a prescription card's summary as strings: status, card type and title, rxNo, diagnose
 * name, rp text, patient, department, doctor and date.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardPrescriptionDTO implements BaseDO {
    public String status;
    public String cardType;
    public String cardTitle;
    public String rxNo;
    public String diagnoseName;
    public String rp;
    public String patientName;
    public String departId;
    public String departName;
    public String doctorId;
    public String doctorName;
    public String date;
}
