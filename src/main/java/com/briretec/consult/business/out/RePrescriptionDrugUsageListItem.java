/*
 * One usage instruction for a prescribed drug; dose, frequency and duration are all strings, with
 * the original dose and frequency values kept alongside.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RePrescriptionDrugUsageListItem implements IMTOPDataObject{

    public String days;
    public String doseValue;
    public String drugUsage;
    public String frequency;
    public String frequencyUnit;
    public String frequencyValue;
    public String measureUnit;
    public String originalDoseValue;
    public String originalFrequencyValue;
}
