/*
 * Settings for doctor drug recommendation: id white and black lists, several regular-expression
 * strings, description text, and nested A/B test, bucket and tips settings. The expressions are
 * only stored as strings; nothing here compiles or checks them.
 */
package com.briretec.consult.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorRecDrugConfig implements IMTOPDataObject {
    public List<String> whiteIdList;
    public List<String> blackIdList;
    public String onlyRecommendRegularExpression;
    public String onlyPrescriptionRegularExpression;
    public String recDesc;
    public String drugRecommendRegular;
    public List<String> additionalDrugsRegular;
    public DoctorRecDrugAbTest abTest;
    public DoctorRecDrugBucketConfig bucketConfig;
    public RecDrugTipsConfig tipsConfig;
}
