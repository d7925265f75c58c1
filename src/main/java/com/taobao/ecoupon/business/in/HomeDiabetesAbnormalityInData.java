/*
 * Holds paging values plus a queryCount flag that stays false unless set.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class HomeDiabetesAbnormalityInData extends DianApiInData {
    public int pageSize;
    public int curPage;
    public boolean queryCount=false;
}
