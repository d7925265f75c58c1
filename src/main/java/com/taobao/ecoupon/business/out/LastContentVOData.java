/*
 * Holds a single TipsData value in the tips field.
 */
package com.taobao.ecoupon.business.out;

public class LastContentVOData {
    public TipsData tips;
}
