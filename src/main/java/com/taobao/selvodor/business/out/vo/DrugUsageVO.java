/*
 * Holds one drug usage instruction as strings: route, dose, measure unit, frequency with its value
 * and unit, days and note. The first non-empty dose and frequency values are also kept as
 * originals. Later edits through the value setters leave these originals unchanged. equals and
 * hashCode compare nine fields in step, and drugUsageEdit joins the fields with fixed text into
 * one display line.
 */
package com.taobao.selvodor.business.out.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class DrugUsageVO implements Serializable{
    private String drugUsage      = "";
    private String doseValue      = "";
    private String measureUnit    = "";
    private String frequency      = "";
    private String frequencyValue = "";
    /**
     * frequencyUnit starts at a fixed unit string rather than empty, so drugUsageEdit prints a
     * unit even when none was set.
     */
    private String frequencyUnit  = "次";
    /**
     * Originals start empty, so the first dose or frequency value that arrives fills them.
     */
    private String originalFrequencyValue = "";
    private String originalDoseValue = "";
    private String days = "";
    private String note = "";

    public String getDrugUsage() {
        return drugUsage;
    }
    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }
    public String getDoseValue() {
        return doseValue;
    }
    public void setDoseValue(String doseValue) {
        this.doseValue = doseValue;
        // Example: setDoseValue("2") then setDoseValue("3") leaves doseValue at "3" and
        // originalDoseValue at "2". If null or "" comes first, the original stays empty and the
        // next non-empty value becomes it.
        if(TextUtils.isEmpty(this.originalDoseValue)){
            originalDoseValue = doseValue;
        }
    }
    public String getMeasureUnit() {
        return measureUnit;
    }
    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }
    public String getFrequency() {
        return frequency;
    }
    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
    public String getFrequencyValue() {
        return frequencyValue;
    }
    public void setFrequencyValue(String frequencyValue) {
        this.frequencyValue = frequencyValue;
        // Same capture rule as the dose: only the first non-empty frequencyValue becomes the
        // original.
        if(TextUtils.isEmpty(this.originalFrequencyValue)){
            originalFrequencyValue = frequencyValue;
        }
    }
    public String getFrequencyUnit() {
        return frequencyUnit;
    }
    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }
    public String getDays() {
        return days;
    }
    public void setDays(String days) {
        this.days = days;
    }

    public String getOriginalFrequencyValue() {
        return originalFrequencyValue;
    }

    public void setOriginalFrequencyValue(String originalFrequencyValue) {
        // This setter is the only way to replace an original once it holds a value. Setting it to
        // empty lets the next setFrequencyValue capture again.
        this.originalFrequencyValue = originalFrequencyValue;
    }

    public String getOriginalDoseValue() {
        return originalDoseValue;
    }

    public void setOriginalDoseValue(String originalDoseValue) {
        this.originalDoseValue = originalDoseValue;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DrugUsageVO that = (DrugUsageVO) o;
        // note is left out of both equals and hashCode, so two usages that differ only in note
        // count as equal. Both methods use the same nine fields, so equal objects always hash
        // alike.
        return equals(drugUsage, that.drugUsage) && equals(doseValue, that.doseValue) && equals(measureUnit, that.measureUnit)
                && equals(frequency, that.frequency) && equals(frequencyValue, that.frequencyValue) && equals(frequencyUnit, that.frequencyUnit)
                && equals(originalFrequencyValue, that.originalFrequencyValue) && equals(originalDoseValue, that.originalDoseValue)
                && equals(days, that.days);
    }

    @Override
    public int hashCode() {
        return hash(drugUsage, doseValue, measureUnit, frequency, frequencyValue, frequencyUnit, originalFrequencyValue, originalDoseValue, days);
    }

    /**
     * 用给予的值放到一个Hash Array中获取一个HashCode
     */
    public static int hash(Object... values) {
        // Arrays.hashCode combines the element hashes in order and treats null as 0.
        return Arrays.hashCode(values);
    }

    /**
     * 比较o1和o2是否相等，o1和o2均可为null
     */
    public static boolean equals(Object o1, Object o2) {
        // Two nulls are equal, null against non-null is false, and otherwise the check delegates
        // to o1.equals.
        return o1 == o2 ? true : (o1 != null ? o1.equals(o2) : false);
    }

    public String drugUsageEdit() {
        StringBuilder stringBuilder = new StringBuilder();
        // Fields are read in this order: frequency, frequencyValue, frequencyUnit, comma, fixed
        // prefix, dose, measure unit, comma, usage, comma, days, fixed suffix. A null field
        // appends the text null, and note is never included.
        String s1 = stringBuilder.append(getFrequency()).append(getFrequencyValue()).append(getFrequencyUnit()).append("，")
                .append("一次").append(getDoseValue()).append(getMeasureUnit()).append("，").append(getDrugUsage())
                .append("，").append(getDays()).append("天").toString();
        return s1;
    }

}
