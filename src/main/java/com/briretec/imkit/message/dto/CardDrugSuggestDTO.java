/*
 * Carries one suggested drug, with its identifiers, names, pack spec, category, maker and picture
 * URL. Every field is a string, selfOwned included.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardDrugSuggestDTO implements BaseDO {
    public String spuId;
    public String spuTitle;
    public String drugName;
    public String drugCommonName;
    public String rxNo;
    public String itemId;
    public String drugKey;
    public String packSpec;
    public String drugCate;
    public String manufactures;
    public String selfOwned;
    public String picUrl;
}
