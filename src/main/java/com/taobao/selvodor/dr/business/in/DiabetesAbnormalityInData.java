/*
 * Public paging fields pageSize and curPage start at zero; queryCount starts false.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class DiabetesAbnormalityInData extends DianApiInData{

    public int pageSize;
    public int curPage;
    public boolean queryCount = false;
}
