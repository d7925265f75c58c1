/*
 * Diagnosis or disease entry with price and period strings, a selected flag and count limits.
 * Identity rests on diagnoseCode: equals and hashCode use it. The dise setters copy into the
 * diagnose fields, so an item filled through either spelling has the same identity.
 */
package com.briretec.consult.business.out;

import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DiagnosisItem implements Serializable, IMTOPDataObject {
    public String diagnoseName;
    public String diagnoseCode;

    public String diseName;
    public String diseCode;

    public String servicePeriod;
    public String servicePrice;

    public String newServicePeriod;
    public String pharmacistPrice;
    public String healthyPrice;

    public boolean selected;

    //能否累加
    public boolean barCountMax;
    public int maxCount;


    /**
     * Returns true only when both codes are non-empty and equal. An empty or null code on either
     * side gives false, and differing codes fall to Object.equals, which cannot be true for them.
     * For example, two items with code "J01" are equal even if their names differ.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DiagnosisItem)) {
            return false;
        }
        DiagnosisItem comp = (DiagnosisItem) o;

        if (TextUtils.isEmpty(comp.diagnoseCode) || TextUtils.isEmpty(diagnoseCode)) {
            return false;
        } else if (comp.diagnoseCode.equals(diagnoseCode)) {
            return true;
        }

        return super.equals(o);
    }

    /**
     * Hashes the code when it is set and falls back to the identity hash otherwise, so items that
     * are equal under equals share a hash.
     */
    @Override public int hashCode() {
        if(!TextUtils.isEmpty(diagnoseCode)) {
            return diagnoseCode.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Also overwrites diagnoseName, but setDiagnoseName does not write back. After
     * setDiseName("a") and then setDiagnoseName("b"), the two fields differ.
     */
    public void setDiseName(String diseName) {
        this.diseName = diseName;
        this.diagnoseName = diseName;
    }

    public void setDiseCode(String diseCode) {
        this.diseCode = diseCode;
        this.diagnoseCode = diseCode;
    }

    public String getDiagnoseName() {
        return diagnoseName;
    }

    public void setDiagnoseName(String diagnoseName) {
        this.diagnoseName = diagnoseName;
    }

    public String getDiagnoseCode() {
        return diagnoseCode;
    }

    public void setDiagnoseCode(String diagnoseCode) {
        this.diagnoseCode = diagnoseCode;
    }
}
