/*
 * One drug row in a drug suggestion card. It is a plain holder that is not message content itself
 * and has no view provider.
 */
package com.briretec.imkit.message.vo;

public class CardDrugSuggestionItemVO {

    public String imgUrl;
    public String picUrl;
    public String drugCommonName;
    public String packSpec;
    public String rxNo;
    public String itemId;
    public String drugKey;
    public String spuId;
    public String spuTitle;
    public String manufactures;
    public String selfOwned;
    public String drugCate;
    public String drugName;
}
