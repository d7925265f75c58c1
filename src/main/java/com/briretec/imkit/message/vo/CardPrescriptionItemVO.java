/*
 * One drug row on a prescription card; its name, note, price, count, unit and usage are all
 * display strings.
 */
package com.briretec.imkit.message.vo;

public class CardPrescriptionItemVO {
    public String prescriptionName;
    public String note;
    public String prescriptionPrice;
    public String prescriptionNum;
    public String prescriptionUnit;
    public String prescriptionUsage;
}
