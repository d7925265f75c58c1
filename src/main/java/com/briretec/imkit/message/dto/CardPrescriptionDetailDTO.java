/*
 * Carries a full prescription record with timestamps, status codes and display texts, patient and
 * doctor ids, hospital and contact details, and a list of drug entries. Unlike the card payloads,
 * it implements the mtopsdk data object interface rather than BaseDO.
 */
package com.briretec.imkit.message.dto;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CardPrescriptionDetailDTO implements IMTOPDataObject {
    public String id;
    public String sendPrescriptionTime;
    public String gmtCreate;
    public String gmtModified;
    public String prescriptionStatusCode;
    public String rxType;
    public String takeMedicineMsg;
    public String drugType;
    /**
     * The remaining time is kept as a string, so any arithmetic on it needs parsing first.
     */
    public String leftSeconds;
    public String status;
    public String expiredTime;
    public String showPrescriptionIconText;
    public String showPrescriptionStatusText;
    public String showPrescriptionStatus;
    public String doctorId;
    public String patientName;
    public String diagnoseId;
    public String version;
    public String hospitalName;
    public String userInfoComplete;
    public String attributes;
    public String mainTel;
    public String rxNo;
    public String serviceType;
    /**
     * Each entry is a DrugItemDTO describing one drug line of this prescription.
     */
    public List<DrugItemDTO> drugList;
    public String patientId;
    public String diseaseRecordId;
    public String feeType;
}
