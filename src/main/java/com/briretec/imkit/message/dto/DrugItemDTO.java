/*
 * Describes one drug line of a prescription: names, dose, frequency, usage advice, maker, price,
 * spec and picture. Only total is numeric, while drugNum and price stay strings.
 */
package com.briretec.imkit.message.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DrugItemDTO implements IMTOPDataObject {

    public String drugNum;
    public String price;
    public String doseUsage;
    public String drugName;
    public String doseUnit;
    public String frequency;
    public String drugKey;
    public String manufactures;
    public String attributes;
    public String majorPicUrl;
    public String note;
    public String prodName;
    public String doseUsageAdvice;
    /**
     * An int count whose unit is given separately in totalUnit.
     */
    public int total;
    public String totalUnit;
    public String spec;
    public String spuId;
}
