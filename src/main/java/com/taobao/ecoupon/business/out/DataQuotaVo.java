/*
 * Name and count pair for one data quota entry.
 */
package com.taobao.ecoupon.business.out;

public class DataQuotaVo {

    public String name;
    public int count;
}
