/*
 * Plain data holder pairing a picture reference with a text string.
 */
package com.taobao.alijk.dr.business.out.vo;

public class RegistrationDetailItem {
    public String pic;
    public String text;
}
