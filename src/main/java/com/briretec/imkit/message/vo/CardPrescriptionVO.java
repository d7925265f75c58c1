/*
 * Prescription card content with status, diagnosis, rp text, patient info, link, date and a list
 * of drug rows. Which provider renders it depends on the role that ConsultSdk reports.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardPrescriptionDrugSuggestProvider;
import com.briretec.chat.provider.CardPrescriptionProvider;
import com.briretec.consult.ConsultSdk;
import com.briretec.imuikit.chat.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

public class CardPrescriptionVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    /**
     * Marks a status that has not been set. prescriptionStatus starts at this value, so any real
     * status must differ from -9999.
     */
    public static final int STATUS_INIT = -9999;

    public int prescriptionStatus = STATUS_INIT;
    public String prescriptionStatusText;
    public String rxNo;
    public String diagnoseName;
    public String rp;
    public String patientInfo;
    public String url;
    public String date;
    public String diagnosisResult;
    /**
     * Starts empty rather than null.
     */
    public List<CardPrescriptionItemVO> prescriptionItemList = new ArrayList<>();

    public String getPatientInfo() {
        return patientInfo;
    }

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        // Checked on every call, so the doctor role gets the drug suggestion provider and any
        // other role gets the plain prescription provider.
        if (ConsultSdk.isDoctorRole()) {
            return CardPrescriptionDrugSuggestProvider.class;
        }

        return CardPrescriptionProvider.class;
    }
}
