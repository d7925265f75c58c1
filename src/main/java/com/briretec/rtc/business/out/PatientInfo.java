/*
 * Patient details; Serializable so it can be written as one object. age is an int that defaults to
 * 0, and every other field is a string.
 */
package com.briretec.rtc.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientInfo implements Serializable, IMTOPDataObject {

    public int age;
    public String gender;
    public String patientId;
    public String userId;
    public String name;
    public String picUrl;
    public String diseaseDesc;
}
