/*
 * Holds a patient's ids, name, age, gender, picture and disease description. Setters cover five
 * fields; userId and diseaseDesc are reached only through their public fields.
 */
package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * Patient as the server returns it.
 */
public class PatientInfo implements Serializable {
    /**
     * An int, so it reads 0 when never set.
     */
    public int age;
    public String diseaseDesc;
    public String gender;
    public String name;
    public String patientId;
    public String picUrl;
    public String userId;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
