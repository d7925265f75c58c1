/*
 * Description and button text for drug recommendation.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorRecDrugBucketDrugRec implements IMTOPDataObject {
    public String desc;
    public String button;
}
