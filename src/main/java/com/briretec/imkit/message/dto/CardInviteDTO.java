/*
 * Carries an invite card's doctor title and text, and a show flag for each side.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardInviteDTO implements BaseDO {
    public boolean patientShowStatus;
    public boolean doctorShowStatus;
    public String doctorTitle;
    public String doctorText;
}
