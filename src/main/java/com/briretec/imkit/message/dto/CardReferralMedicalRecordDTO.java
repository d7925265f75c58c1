/*
 * Carries the referred patient's id, name, gender, age and user id, all as strings.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardReferralMedicalRecordDTO implements BaseDO {
    public String patientId;
    public String name;
    public String gender;
    public String age;
    public String userId;
}
