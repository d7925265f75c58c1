/*
 * One drug line of a re-prescription; naming, spec and quantity fields are all strings, and usage
 * instructions are nested as a list.
 */
package com.briretec.consult.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RePrescriptionDrugListItem implements IMTOPDataObject{

    public String count;
    public String drugName;
    public String drugNum;
    public String majorPicUrl;
    public String prodName;
    public String spec;
    public String total;
    public List<RePrescriptionDrugUsageListItem> drugUsageList;
}
