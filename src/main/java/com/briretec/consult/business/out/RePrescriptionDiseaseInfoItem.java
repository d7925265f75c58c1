/*
 * One disease-info entry of a re-prescription, held as key, label, type and value.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RePrescriptionDiseaseInfoItem implements IMTOPDataObject{

    public String key;
    public String keyChinese;
    public String type;
    public String value;
}
