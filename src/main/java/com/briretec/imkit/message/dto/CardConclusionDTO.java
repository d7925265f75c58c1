/*
 * Carries a conclusion card's diagnose text, advice and send time, all as strings.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardConclusionDTO implements BaseDO {
    public String diagnose;
    public String advice;
    public String sendTime;
}
