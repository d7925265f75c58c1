/*
 * Has the same four fields as the invite card payload: a show flag for each side, plus the doctor
 * title and text.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardInviteEvaluationDTO implements BaseDO {
    public boolean patientShowStatus;
    public boolean doctorShowStatus;
    public String doctorTitle;
    public String doctorText;
}
