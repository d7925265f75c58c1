/*
 * Basic patient profile: names, follow-up and session ids, gender as a string, a picture, age as
 * an int that defaults to 0, and the patient id.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientBaseInfoDTO implements Serializable, IMTOPDataObject {
    public String nickName;
    public String noteName;
    public String followUpId;
    public String sessionId;
    public String gender;
    public String patientPic;
    public int age;
    public String patientId;
}
