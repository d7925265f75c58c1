/*
 * Plain holder for one drug usage line. Every field, including doses, days and frequencies, is a
 * String, so numbers arrive as unparsed text.
 */
package com.briretec.imkit.message.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DrugUsageItemDTO implements IMTOPDataObject {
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
