/*
 * Carries a department completion card's text fields, plus two flags that control whether the
 * doctor side and the patient side show the card.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardDepartmentCompleteDTO implements BaseDO {
    public String title;
    public String status;
    public String content;
    public String bizType;
    public String commonCode;
    public String configureVersion;
    public boolean doctorShowStatus;
    public boolean patientShowStatus;
}
