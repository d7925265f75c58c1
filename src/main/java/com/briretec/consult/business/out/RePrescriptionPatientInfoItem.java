/*
 * Patient age, name and sex for a re-prescription, all held as strings.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RePrescriptionPatientInfoItem implements IMTOPDataObject{

    public String age;
    public String name;
    public String sex;
}
