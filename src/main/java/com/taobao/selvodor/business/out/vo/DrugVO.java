/*
 * Drug entry holding name, spec, unit, count and manufacturer fields. Identity rests on drugNum
 * when both drugs have one, and falls back to drugKey when both lack it. hashCode follows the same
 * order of preference, so drugs that equals treats as the same hash alike.
 */
package com.taobao.selvodor.business.out.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class DrugVO implements Serializable{
    public  String drugName;
    public  String spec;
    public  String doseUnit;
    public  String doseUsage;
    /**
     * frequency, dose and total start at 1 rather than 0.
     */
    public  int  frequency=1;
    public  int  dose=1;
    public  int  total=1;
    public  String  totalUnit;
    public  String  manufactures;
    public  String  prodName;
    public  String  drugNum;

    public String majorPicUrl;

    // 药品编号为空时用于判断是否为相同药品
    public  String drugKey;

    public DrugVO(){
    }

    @Override
    public boolean equals(Object o) {
        // instanceof already rejects null, and an instance of a subclass can still compare equal.
        if(null!=o && o instanceof DrugVO){
            DrugVO drugVO=(DrugVO)o;
            // If both drugs have a drugNum, only the text decides. If one has a drugNum and the
            // other does not, the result is false, even when their drugKeys match. For example,
            // drugNum "A" against an empty drugNum gives false.
            if(!TextUtils.isEmpty(drugVO.drugNum)&&!TextUtils.isEmpty(this.drugNum)){
                if(drugVO.drugNum.equals(this.drugNum)){
                    return true;
                }else{
                    return false;
                }
            }else if(TextUtils.isEmpty(drugVO.drugNum)&&TextUtils.isEmpty(this.drugNum)){
                //药品编号都为空，以drugKey判断是否为相同的药品
                if(!TextUtils.isEmpty(drugVO.drugKey)&&!TextUtils.isEmpty(this.drugKey)){
                    // With both drugNums empty, the drugs are equal only when both drugKeys are
                    // non-empty and match. If either drugKey is empty, equals falls through to
                    // false.
                    if(drugVO.drugKey.equals(this.drugKey)){
                        return true;
                    }
                }
            }
        }else{
            return false;
        }
        return false ;
    }

    @Override
    public int hashCode() {
        //如果药品编号不为空，以药品编号为准
        if(!TextUtils.isEmpty(this.drugNum)){
            return this.drugNum.hashCode();
        }else if(!TextUtils.isEmpty(this.drugKey)){
            //药品编号为空时，与equals一致以drugKey为准
            return this.drugKey.hashCode();
        }else{
            // With no drugNum or drugKey, the identity hash is used, so each such entry hashes on
            // its own.
            return super.hashCode();
        }


    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    public String getDoseUsage() {
        return doseUsage;
    }

    public void setDoseUsage(String doseUsage) {
        this.doseUsage = doseUsage;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalUnit() {
        return totalUnit;
    }

    public void setTotalUnit(String totalUnit) {
        this.totalUnit = totalUnit;
    }

    public String getManufactures() {
        return manufactures;
    }

    public void setManufactures(String manufactures) {
        this.manufactures = manufactures;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getDrugNum() {
        return drugNum;
    }

    public void setDrugNum(String drugNum) {
        this.drugNum = drugNum;
    }

    public String getDrugKey() {
        return drugKey;
    }

    public void setDrugKey(String drugKey) {
        this.drugKey = drugKey;
    }

    public String getMajorPicUrl() {
        return majorPicUrl;
    }

    public void setMajorPicUrl(String majorPicUrl) {
        this.majorPicUrl = majorPicUrl;
    }
}
