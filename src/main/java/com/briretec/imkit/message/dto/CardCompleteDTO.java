/*
 * Carries the type, status, patient info and content of a completion card, all as strings.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardCompleteDTO implements BaseDO {
    public String type;
    public String status;
    public String patientInfo;
    public String content;
}
