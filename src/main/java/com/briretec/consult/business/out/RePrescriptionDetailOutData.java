/*
 * Response object for one re-prescription's details, nesting patient info, drug lines, disease
 * entries and diagnosis entries from the sibling item classes.
 */
package com.briretec.consult.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RePrescriptionDetailOutData implements IMTOPDataObject{

    public List<String> picUrls;
    public String       diseaseDescriptionText;
    public String       referredRxNo;
    public String       rxNo;
    public String       status;
    /**
     * Primitive boolean, so it reads false until set.
     */
    public boolean       isSkinDiseaseTag;
    public RePrescriptionPatientInfoItem patientInfo;
    public List<RePrescriptionDrugListItem> drugList;
    public List<RePrescriptionDiseaseInfoItem> diseaseInfo;
    public List<RePrescriptionDiagnoseInfoItem> diagnoseInfo;

}
