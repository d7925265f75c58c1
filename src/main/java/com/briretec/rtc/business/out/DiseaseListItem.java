/*
 * One entry of DoctorInfoData.diseaseList; each field, including indexNo and isCommon, is kept as
 * a string.
 */
package com.briretec.rtc.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DiseaseListItem implements IMTOPDataObject {
    public String attributes;
    public String diseaseId;
    public String diseaseName;
    public String indexNo;
    public String isCommon;
}
