/*
 * One data row: item name, total, unit and yesterday's value, all as strings.
 */
package com.taobao.ecoupon.business.out;

public class DrArchievementDataListItem {
    public String dataItem;
    public String total;
    public String unit;
    public String yesterday;
}
