/*
 * Carries a refusal card's refuseCard value, title, text and doctor-side text.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardRefuseDTO implements BaseDO {

    public String refuseCard;
    public String title;
    public String text;
    public String doctorText;
}
