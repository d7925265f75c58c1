/*
 * Carries a String departId and a long dispatchId, which is zero until set.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class RobOrderInData extends DianApiInData{

    public String departId;

    public long dispatchId;
}
