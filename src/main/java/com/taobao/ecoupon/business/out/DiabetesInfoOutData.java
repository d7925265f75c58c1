/*
 * Holds one patient record as plain values and gives each value a getter/setter pair whose body
 * first checks the shared static $ipChange hook. When the hook is null, an accessor reads or
 * writes its backing field directly. When the hook is set, the call goes to ipc$dispatch instead,
 * and the field is left untouched; the dispatch receives a key made of the method name and its JVM
 * type descriptor, plus an argument array whose first element is this. Text fields start as null
 * and the two numeric fields as zero until a setter runs. No accessor validates, trims or converts
 * its input.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DiabetesInfoOutData implements Serializable,IMTOPDataObject {

    /**
     * Because this field is static, every instance shares it and it is never written out with a
     * serialized object. Setting it reroutes every accessor below on its next call, and setting it
     * back to null restores direct field access.
     */
    public static transient IpChange $ipChange;

    /**
     * The key "getUserId.()Ljava/lang/String;" pairs the method name with its descriptor. Whatever
     * the hook returns is cast to String, so any non-String result throws ClassCastException here
     * rather than in the caller.
     */
    public String getUserId() {
        return null == $ipChange ? this.userId : (String) $ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * When the hook is set, only the dispatch runs and userId keeps its old value. The argument is
     * passed on exactly as given, so null is forwarded or stored unchanged.
     */
    public void setUserId(String userId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    /**
     * Declared after its accessors, which Java allows because field order does not matter to
     * methods. Every member below repeats the same getter, setter and field layout. The value is
     * null until setUserId runs with no hook.
     */
    private String userId ;
    public String getUserName() {
        return null == $ipChange ? this.userName : (String) $ipChange.ipc$dispatch("getUserName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setUserName(String userName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setUserName.(Ljava/lang/String;)V", new Object[]{this, userName});
        } else {
            this.userName = userName;
        }
    }

    private String userName ;
    public String getGender() {
        return null == $ipChange ? this.gender : (String) $ipChange.ipc$dispatch("getGender.()Ljava/lang/String;", new Object[]{this});
    }

    public void setGender(String gender) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setGender.(Ljava/lang/String;)V", new Object[]{this, gender});
        } else {
            this.gender = gender;
        }
    }

    private String gender ;
    public String getRegionCode() {
        return null == $ipChange ? this.regionCode : (String) $ipChange.ipc$dispatch("getRegionCode.()Ljava/lang/String;", new Object[]{this});
    }

    public void setRegionCode(String regionCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setRegionCode.(Ljava/lang/String;)V", new Object[]{this, regionCode});
        } else {
            this.regionCode = regionCode;
        }
    }

    private String regionCode ;
    /**
     * Unlike the String getters, this one casts the hook's result to Number and narrows it with
     * intValue(), so any Number subtype is accepted. For example, a Long 175 returns 175 and a
     * Double 175.9 returns 175 by truncation. A null result throws NullPointerException when it is
     * unboxed.
     */
    public int getHeight() {
        return null == $ipChange ? this.height : ((Number) $ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
    }

    /**
     * Integer.valueOf boxes the primitive before it goes into the Object[] argument array, because
     * the array can only hold references.
     */
    public void setHeight(int height) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setHeight.(I)V", new Object[]{this, Integer.valueOf(height)});
        } else {
            this.height = height;
        }
    }

    /**
     * As a primitive int, this starts at 0 rather than null and cannot express an absent value, so
     * a stored 0 looks the same as a value that was never set.
     */
    private int height ;
    /**
     * Follows the same Number path as getHeight but narrows with floatValue(). For example, an
     * Integer 60 from the hook comes back as 60.0f and a Double 60.25 as 60.25f.
     */
    public float getWeight() {
        return null == $ipChange ? this.weight : ((Number) $ipChange.ipc$dispatch("getWeight.()F", new Object[]{this})).floatValue();
    }

    /**
     * Float.valueOf boxes the argument, and the letter F in the key marks the float parameter,
     * matching the primitive type of weight.
     */
    public void setWeight(float weight) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setWeight.(F)V", new Object[]{this, Float.valueOf(weight)});
        } else {
            this.weight = weight;
        }
    }

    /**
     * Starts at 0.0f. A float keeps about seven significant decimal digits, so a value such as
     * 60.1 is stored only approximately.
     */
    private float weight ;
    public String getWorkStrength() {
        return null == $ipChange ? this.workStrength : (String) $ipChange.ipc$dispatch("getWorkStrength.()Ljava/lang/String;", new Object[]{this});
    }

    public void setWorkStrength(String workStrength) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setWorkStrength.(Ljava/lang/String;)V", new Object[]{this, workStrength});
        } else {
            this.workStrength = workStrength;
        }
    }

    private String workStrength ;
    public String getDiabetesType() {
        return null == $ipChange ? this.diabetesType : (String) $ipChange.ipc$dispatch("getDiabetesType.()Ljava/lang/String;", new Object[]{this});
    }

    public void setDiabetesType(String diabetesType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDiabetesType.(Ljava/lang/String;)V", new Object[]{this, diabetesType});
        } else {
            this.diabetesType = diabetesType;
        }
    }

    private String diabetesType ;
    /**
     * Dates in this class are kept as text, so nothing here parses or checks a format. Whatever
     * string is set comes back as is, including an empty or malformed one.
     */
    public String getBirthDate() {
        return null == $ipChange ? this.birthDate : (String) $ipChange.ipc$dispatch("getBirthDate.()Ljava/lang/String;", new Object[]{this});
    }

    public void setBirthDate(String birthDate) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setBirthDate.(Ljava/lang/String;)V", new Object[]{this, birthDate});
        } else {
            this.birthDate = birthDate;
        }
    }

    private String birthDate ;
    /**
     * Like birthDate, this is a plain String, and no comparison or ordering between the two dates
     * happens in this class.
     */
    public String getClinicDate() {
        return null == $ipChange ? this.clinicDate : (String) $ipChange.ipc$dispatch("getClinicDate.()Ljava/lang/String;", new Object[]{this});
    }

    public void setClinicDate(String clinicDate) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setClinicDate.(Ljava/lang/String;)V", new Object[]{this, clinicDate});
        } else {
            this.clinicDate = clinicDate;
        }
    }

    private String clinicDate ;
    public String getSymptom() {
        return null == $ipChange ? this.symptom : (String) $ipChange.ipc$dispatch("getSymptom.()Ljava/lang/String;", new Object[]{this});
    }

    public void setSymptom(String symptom) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSymptom.(Ljava/lang/String;)V", new Object[]{this, symptom});
        } else {
            this.symptom = symptom;
        }
    }

    private String symptom ;
    public String getTreatMethod() {
        return null == $ipChange ? this.treatMethod : (String) $ipChange.ipc$dispatch("getTreatMethod.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTreatMethod(String treatMethod) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTreatMethod.(Ljava/lang/String;)V", new Object[]{this, treatMethod});
        } else {
            this.treatMethod = treatMethod;
        }
    }

    private String treatMethod ;
    public String getHypoglyciRate() {
        return null == $ipChange ? this.hypoglyciRate : (String) $ipChange.ipc$dispatch("getHypoglyciRate.()Ljava/lang/String;", new Object[]{this});
    }

    public void setHypoglyciRate(String hypoglyciRate) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setHypoglyciRate.(Ljava/lang/String;)V", new Object[]{this, hypoglyciRate});
        } else {
            this.hypoglyciRate = hypoglyciRate;
        }
    }

    private String hypoglyciRate ;
    public String getHypoglyciTimes() {
        return null == $ipChange ? this.hypoglyciTimes : (String) $ipChange.ipc$dispatch("getHypoglyciTimes.()Ljava/lang/String;", new Object[]{this});
    }

    public void setHypoglyciTimes(String hypoglyciTimes) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setHypoglyciTimes.(Ljava/lang/String;)V", new Object[]{this, hypoglyciTimes});
        } else {
            this.hypoglyciTimes = hypoglyciTimes;
        }
    }

    private String hypoglyciTimes ;
    public String getOtherDisease() {
        return null == $ipChange ? this.otherDisease : (String) $ipChange.ipc$dispatch("getOtherDisease.()Ljava/lang/String;", new Object[]{this});
    }

    public void setOtherDisease(String otherDisease) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOtherDisease.(Ljava/lang/String;)V", new Object[]{this, otherDisease});
        } else {
            this.otherDisease = otherDisease;
        }
    }

    private String otherDisease ;
    /**
     * This is a String rather than a boolean, so a caller decides which text values count as set.
     * The class itself accepts any value, including null.
     */
    public String getGestationFlag() {
        return null == $ipChange ? this.gestationFlag : (String) $ipChange.ipc$dispatch("getGestationFlag.()Ljava/lang/String;", new Object[]{this});
    }

    public void setGestationFlag(String gestationFlag) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setGestationFlag.(Ljava/lang/String;)V", new Object[]{this, gestationFlag});
        } else {
            this.gestationFlag = gestationFlag;
        }
    }

    private String gestationFlag ;
    public String getOperationFlag() {
        return null == $ipChange ? this.operationFlag : (String) $ipChange.ipc$dispatch("getOperationFlag.()Ljava/lang/String;", new Object[]{this});
    }

    public void setOperationFlag(String operationFlag) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOperationFlag.(Ljava/lang/String;)V", new Object[]{this, operationFlag});
        } else {
            this.operationFlag = operationFlag;
        }
    }

    private String operationFlag ;
    /**
     * The three meal-time fields are independent Strings, and nothing here checks that they are
     * well-formed or in order.
     */
    public String getBreakfastTime() {
        return null == $ipChange ? this.breakfastTime : (String) $ipChange.ipc$dispatch("getBreakfastTime.()Ljava/lang/String;", new Object[]{this});
    }

    public void setBreakfastTime(String breakfastTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setBreakfastTime.(Ljava/lang/String;)V", new Object[]{this, breakfastTime});
        } else {
            this.breakfastTime = breakfastTime;
        }
    }

    private String breakfastTime ;
    public String getLunchTime() {
        return null == $ipChange ? this.lunchTime : (String) $ipChange.ipc$dispatch("getLunchTime.()Ljava/lang/String;", new Object[]{this});
    }

    public void setLunchTime(String lunchTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLunchTime.(Ljava/lang/String;)V", new Object[]{this, lunchTime});
        } else {
            this.lunchTime = lunchTime;
        }
    }

    private String lunchTime ;
    public String getDinnerTime() {
        return null == $ipChange ? this.dinnerTime : (String) $ipChange.ipc$dispatch("getDinnerTime.()Ljava/lang/String;", new Object[]{this});
    }

    public void setDinnerTime(String dinnerTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDinnerTime.(Ljava/lang/String;)V", new Object[]{this, dinnerTime});
        } else {
            this.dinnerTime = dinnerTime;
        }
    }

    /**
     * The last field follows the same rule as the rest: it is null until setDinnerTime runs while
     * the hook is null.
     */
    private String dinnerTime ;
}
