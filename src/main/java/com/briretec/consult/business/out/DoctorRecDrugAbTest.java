/*
 * Names an experiment and the bucket assigned within it, both as strings.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorRecDrugAbTest implements IMTOPDataObject {
    public String experiment;
    public String bucket;
}
