/*
 * One diagnosis entry of a re-prescription, with its codes and display name.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RePrescriptionDiagnoseInfoItem implements IMTOPDataObject{

    public String diagnoseCode;
    public String diagnoseFirstCode;
    public String diagnoseName;
}
