/*
 * Serializable record of a patient's name, gender, age, patient ID and user ID, all stored as
 * strings.
 */
package com.taobao.selvodor.business.out.vo;

import java.io.Serializable;

public class ConsultDetailMedicalRecord implements Serializable {
    public String name;

    public String gender;
    public String age;
    public String patientId;
    public String userId;
}
