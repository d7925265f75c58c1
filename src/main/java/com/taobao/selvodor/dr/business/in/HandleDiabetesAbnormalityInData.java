/*
 * Carries abnormityId and tbUserId as public long fields, each zero until assigned.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class HandleDiabetesAbnormalityInData extends DianApiInData{

    public long abnormityId;
    public long tbUserId;
}
