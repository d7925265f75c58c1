/*
 * Represents a diagnosis that can be searched, selected and priced, and is drawn by
 * DiagnosisSearchItemProvider. Identity rests on diagnoseCode: equals and hashCode both use it, so
 * sets and list lookups treat items with the same non-empty code as one item. The
 * diseName/diseCode setters keep that pair in step with diagnoseName/diagnoseCode, while the
 * diagnose* setters change only their own field.
 */
package com.taobao.selvodor.business.out;

import android.text.TextUtils;

import com.taobao.alijk.adapter.consult.DiagnosisSearchItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.io.Serializable;

public class DiagnosisItem implements ViewProviderSupplier, Serializable {
    public String diagnoseName;
    //疾病编码
    public String diagnoseCode;

    public String servicePrice;
    public String pharmacistPrice;
    public String healthyPrice;

    public String servicePeriod;

    public String newServicePeriod;

    // 诊断列表，选中标识
    public boolean selected;
    // 选中数量达到最大标识
    public boolean barCountMax;
    public int maxCount;
    public String diseCode;
    public String diseName;

    @Override
    public boolean equals(Object obj) {
        // The instanceof test already rejects null, so the null check only makes the intent
        // explicit.
        if (obj == null || !(obj instanceof DiagnosisItem)) {
            return false;
        }
        DiagnosisItem diagnoseItem = (DiagnosisItem) obj;
        // Equal only when both codes are non-empty and match. If either code is null or empty, the
        // result is false even when comparing an item with itself.
        if (!TextUtils.isEmpty(diagnoseItem.diagnoseCode) && !TextUtils.isEmpty(diagnoseCode)
                && diagnoseItem.diagnoseCode.equals(diagnoseCode)) {
            return true;
        }else{
            return false;
        }
    }
    @Override
    public int hashCode() {
        // Matches equals for items with a code. An item without a code falls back to identity
        // hashing, so two code-less items never collide by value.
        if(!TextUtils.isEmpty(diagnoseCode)){
            return diagnoseCode.hashCode();
        }else{
            return super.hashCode();
        }
    }
    /**
     * Writes both name fields, so anything that reads diagnoseName sees the same value.
     */
    public void setDiseName(String mDiseName) {
        diseName = mDiseName;
        diagnoseName = mDiseName;
    }

    public void setDiseCode(String mDiseCode) {
        diseCode = mDiseCode;
        diagnoseCode = mDiseCode;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return DiagnosisSearchItemProvider.class;
    }

    public String getDiagnoseName() {
        return diagnoseName;
    }

    /**
     * Changes only diagnoseName, so diseName keeps its old value.
     */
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
