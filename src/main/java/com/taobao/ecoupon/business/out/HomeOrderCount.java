/*
 * Holds the day and week order counts as strings.
 */
package com.taobao.ecoupon.business.out;

public class HomeOrderCount {
    public String dayCount;
    public String weekCount;
}
