/*
 * Holds the drug recommendation and prescription recommendation settings, each a desc and button
 * pair.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorRecDrugBucketConfig implements IMTOPDataObject {
    public DoctorRecDrugBucketDrugRec drugRec;
    public DoctorRecDrugBucketPrescriptionRec prescriptionRec;
}
