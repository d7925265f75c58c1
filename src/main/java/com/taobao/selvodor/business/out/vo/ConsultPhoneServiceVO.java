/*
 * Service description, item name, picture URL, price and time, all stored as strings.
 */
package com.taobao.selvodor.business.out.vo;

public class ConsultPhoneServiceVO {
    public String desc;

    public String itemName;
    public String itemPicUrl;
    public String price;
    public String time;
}
