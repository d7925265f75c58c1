/*
 * Description and button text, the same shape as DoctorRecDrugBucketDrugRec but without the mtop
 * marker interface.
 */
package com.briretec.consult.business.out;

public class DoctorRecDrugBucketPrescriptionRec {
    public String desc;
    public String button;
}
