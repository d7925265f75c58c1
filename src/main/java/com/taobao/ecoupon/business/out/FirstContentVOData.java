/*
 * Holds a single text value in a plain public field.
 */
package com.taobao.ecoupon.business.out;

public class FirstContentVOData {
    public String text;
}
